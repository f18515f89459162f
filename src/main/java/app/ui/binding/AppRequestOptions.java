/*
 * Final subclass of f_2 whose overrides call the superclass method and cast the result to
 * AppRequestOptions, so chained option calls keep this type. Each cast throws ClassCastException
 * unless super returns an AppRequestOptions. AppRequestManager uses this class to wrap options of
 * any other type before they reach its superclass.
 */
package app.ui.binding;

import d.d.a.h_2;
import d.d.a.p.g_2;
import d.d.a.p.n.k_2;
import d.d.a.p.p.c.l_2;
import d.d.a.t.a;

public final class AppRequestOptions extends d.d.a.t.f_2 implements Cloneable {

    @Override
    public a a() {
        return (AppRequestOptions) super.a();
    }

    @Override
    public a b(int value) {
        return (AppRequestOptions) super.b(value);
    }

    @Override
    public a clone() {
        return (AppRequestOptions) super.clone();
    }

    /**
     * Sets field u to true and returns this without calling super, unlike the overrides that
     * delegate to the superclass.
     */
    @Override
    public a d() {
        u = true;
        return this;
    }

    @Override
    public a e() {
        return (AppRequestOptions) super.e();
    }

    @Override
    public a f() {
        return (AppRequestOptions) super.f();
    }

    @Override
    public a i() {
        return (AppRequestOptions) super.i();
    }

    @Override
    public a a(Class type) {
        return (AppRequestOptions) super.a(type);
    }

    @Override
    public a b(boolean flag) {
        return (AppRequestOptions) super.b(flag);
    }

    @Override
    public a a(k_2 option) {
        return (AppRequestOptions) super.a(option);
    }

    @Override
    public a a(l_2 option) {
        return (AppRequestOptions) super.a(option);
    }

    @Override
    public a a(int value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public a a(int first, int second) {
        return (AppRequestOptions) super.a(first, second);
    }

    @Override
    public a a(h_2 option) {
        return (AppRequestOptions) super.a(option);
    }

    @Override
    public a a(g_2 key, Object value) {
        return (AppRequestOptions) super.a(key, value);
    }

    @Override
    public a a(d.d.a.p.f_2 option) {
        return (AppRequestOptions) super.a(option);
    }

    @Override
    public a a(float value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public a a(boolean flag) {
        return (AppRequestOptions) super.a(flag);
    }

    /**
     * Calls the two-argument a overload with true rather than a superclass method.
     */
    @Override
    public a a(d.d.a.p.l_2 transformation) {
        return (AppRequestOptions) a(transformation, true);
    }

    /**
     * Narrows the return type to AppRequestOptions; AppRequestManager uses this overload to wrap
     * other options.
     */
    @Override
    public AppRequestOptions a(a<?> options) {
        return (AppRequestOptions) super.a(options);
    }
}
