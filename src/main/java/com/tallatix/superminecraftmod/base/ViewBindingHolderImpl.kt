/*
 * Holds a view binding only between bindView and the ON_DESTROY event of the lifecycle it was
 * given. bindView stores the binding, registers for lifecycle events, runs the optional setup
 * block and returns the root view. withBinding runs a block against the live binding, or throws
 * once it has been cleared.
 */
package com.tallatix.superminecraftmod.base

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import binding.ViewBindingHolder

class ViewBindingHolderImpl<ViewBindingType : ViewBinding> : ViewBindingHolder<ViewBindingType>, LifecycleObserver {

    private var binding: ViewBindingType? = null
    private var lifecycle: Lifecycle? = null
    private lateinit var className: String

    override fun withBinding(block: (ViewBindingType.() -> Unit)?): ViewBindingType {
        val currentBinding = binding
        // The block is optional, so passing null just returns the current binding.
        if (currentBinding != null) block?.invoke(currentBinding)
        return currentBinding
            ?: throw IllegalStateException("Accessing binding outside of Fragment lifecycle: $className")
    }

    fun bindView(
        binding: ViewBindingType,
        lifecycle: Lifecycle,
        className: String?,
        onViewCreated: (ViewBindingType.() -> Unit)?,
    ): View {
        this.binding = binding
        this.lifecycle = lifecycle
        this.lifecycle?.addObserver(this)
        // A null class name is stored as "N/A" so the exception message always has text.
        this.className = className ?: "N/A"

        onViewCreated?.invoke(binding)

        return binding.root
    }

    /**
     * Removing the observer and nulling the binding releases the views after destroy. Any later
     * withBinding call throws.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        lifecycle?.removeObserver(this)
        lifecycle = null

        binding = null
    }
}
