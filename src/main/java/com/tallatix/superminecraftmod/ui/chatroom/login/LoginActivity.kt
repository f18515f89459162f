/*
 * Handles email and password login. The email field is prefilled from PrefManager.userName2, and
 * every edit in either field is sent to the view model for validation. The resulting form state
 * enables the login button and shows field errors. Pressing login shows the progress bar and calls
 * login. The result hides the progress bar and then either welcomes the user and opens
 * RoomActivity, or shows an error toast. The activity serves as the TextWatcher for both fields.
 */
package com.tallatix.superminecraftmod.ui.chatroom.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import auth.LoginFormState
import auth.LoginResult
import auth.LoginViewModel
import com.tallatix.superminecraftmod.base.BaseActivity
import com.tallatix.superminecraftmod.ui.chatroom.publicroom.RoomActivity
import com.tallatix.superminecraftmod.ui.chatroom.register.RegisterActivity
import com.tallatix.superminecraftmod.utils.prefManager.PrefManager
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R
import databinding.LoginBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastUtils

class LoginActivity : BaseActivity(), TextWatcher {

    private lateinit var binding: LoginBinding
    private val viewModel: LoginViewModel by viewModel()

    private fun setupListeners() {
        // The text is set before the watcher is added, so prefilling does not trigger validation.
        binding.etEmail.setText(PrefManager.userName2)
        binding.etEmail.addTextChangedListener(this)
        binding.etPassword.addTextChangedListener(this)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnLogin.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            val email = binding.etEmail.text.toString()
            val password = binding.etPassword.text.toString()
            viewModel.login(email, password)
        }
        binding.btnRegister.setOnClickListener { startActivity(Intent(this, RegisterActivity::class.java)) }
    }

    private fun observeViewModel() {
        viewModel.loginFormState.observe(this) {
            applyFormState(it)
        }
        viewModel.loginResult.observe(this) {
            handleLoginResult(it)
        }
    }

    private fun applyFormState(state: LoginFormState) {
        // Errors are set only for non-null resources, and the button stays disabled until the view
        // model reports valid data.
        binding.btnLogin.isEnabled = state.isDataValid
        state.emailError?.let {
            binding.etEmail.error = getString(it)
        }
        state.passwordError?.let {
            binding.etPassword.error = getString(it)
        }
    }

    private fun handleLoginResult(result: LoginResult) {
        binding.progressBar.visibility = View.GONE
        if (result is LoginResult.Success) {
            // The display name from the successful result fills the welcome string's placeholder.
            val welcome = String.format(getString(R.string.welcome), result.displayName)
            ToastUtils.success(this, welcome, Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, RoomActivity::class.java))
            // Finishing removes the login screen, so going back from the room does not return
            // here.
            finish()
        } else if (result is LoginResult.Error) {
            val errorStringId = result.error
            // The error value from the result is passed to ToastUtils.error as it is.
            ToastUtils.error(this, errorStringId, Toast.LENGTH_SHORT).show()
        }
    }

    override fun afterTextChanged(s: Editable) {
        // One watcher serves both fields, so both current texts are read instead of only the
        // edited one.
        viewModel.loginDataChanged(binding.etEmail.text.toString(), binding.etPassword.text.toString())
    }

    /**
     * Only afterTextChanged is used, and this callback does nothing.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // ignore
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        // Observers are attached after the listeners, so form state and login results update the
        // already-bound views.
        observeViewModel()
    }

    /**
     * This callback does nothing, as validation runs in afterTextChanged.
     */
    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // ignore
    }

}
