/*
 * Subclass of l_2 whose a(Class) builds AppRequestBuilder instances from its fields b and c. Its
 * other request methods cast super's result to AppRequestBuilder, and a(f_2) wraps options that
 * are not already AppRequestOptions before passing them on.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;

import d.d.a.k_2;
import d.d.a.l_2;
import d.d.a.q.h_2;
import d.d.a.q.m_2;

public class AppRequestManager extends l_2 {

    public AppRequestManager(d.d.a.c host, h_2 treeNode, m_2 lifecycle, Context context) {
        super(host, treeNode, lifecycle, context);
    }

    @Override
    public k_2 a(Class resourceClass) {
        return new AppRequestBuilder<>(this.b, this, resourceClass, this.c);
    }

    @Override
    public k_2 b() {
        return (AppRequestBuilder) super.b();
    }

    @Override
    public k_2 c() {
        return (AppRequestBuilder) super.c();
    }

    @Override
    public k_2 a(Integer resourceId) {
        return (AppRequestBuilder) super.a(resourceId);
    }

    @Override
    public k_2 a(String string) {
        return (AppRequestBuilder) super.a(string);
    }

    /**
     * Same call as a(String) but typed for Drawable, so callers need no cast.
     */
    public AppRequestBuilder<Drawable> loadDrawable(String string) {
        return (AppRequestBuilder<Drawable>) super.a(string);
    }

    @Override
    public void a(d.d.a.t.f_2 options) {
        // Options that are already AppRequestOptions pass unchanged; any others first go through
        // the a overload of a fresh AppRequestOptions.
        super.a(options instanceof AppRequestOptions ? options : new AppRequestOptions().a(options));
    }
}
