/*
 * Subclass of k_2 whose overrides call the superclass method and hand back this builder typed as
 * AppRequestBuilder, so chained calls keep the subclass type. Some overrides ignore super's result
 * and return this. Others cast super's result, which throws ClassCastException unless super
 * returned an AppRequestBuilder. The extra overload a(m_2) stores its argument directly in fields
 * F and L.
 */
package app.ui.binding;

import android.content.Context;

import d.d.a.h_2;
import d.d.a.k_2;
import d.d.a.m_2;
import d.d.a.p.g_2;
import d.d.a.p.p.c.l_2;
import d.d.a.t.a;

public class AppRequestBuilder<TranscodeType> extends k_2 implements Cloneable {

    /**
     * Passes all four arguments unchanged to the superclass constructor.
     */
    public AppRequestBuilder(d.d.a.c host, d.d.a.l_2 requestManager, Class transcodeClass, Context context) {
        super(host, requestManager, transcodeClass, context);
    }

    /**
     * Ignores super's return value and returns this instance.
     */
    @Override
    public k_2 a(d.d.a.t.e_2 option) {
        super.a(option);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(int value) {
        return (AppRequestBuilder<TranscodeType>) super.b(value);
    }

    @Override
    public a e() {
        return (AppRequestBuilder<TranscodeType>) super.e();
    }

    @Override
    public a f() {
        return (AppRequestBuilder<TranscodeType>) super.f();
    }

    @Override
    public a i() {
        return (AppRequestBuilder<TranscodeType>) super.i();
    }

    @Override
    public k_2 a_5(a options) {
        return (AppRequestBuilder<TranscodeType>) super.a_5(options);
    }

    @Override
    public k_2 b(float value) {
        super.b(value);
        return this;
    }

    /**
     * Delegates to super.a_5, the same call the a_5 override above makes, so both entry points
     * share one path.
     */
    @Override
    public a a(a options) {
        return (AppRequestBuilder<TranscodeType>) super.a_5(options);
    }

    @Override
    public a b(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.b(flag);
    }

    @Override
    public a a(Class resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    @Override
    public a a(d.d.a.p.n.k_2 option) {
        return (AppRequestBuilder<TranscodeType>) super.a(option);
    }

    @Override
    public a a(l_2 option) {
        return (AppRequestBuilder<TranscodeType>) super.a(option);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(int value) {
        return (AppRequestBuilder<TranscodeType>) super.a(value);
    }

    @Override
    public k_2 a(Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @Override
    public k_2 a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public k_2 a(String string) {
        super.a(string);
        return this;
    }


    @Override
    public a a(int first, int second) {
        return (AppRequestBuilder<TranscodeType>) super.a(first, second);
    }

    @Override
    public a a(h_2 option) {
        return (AppRequestBuilder<TranscodeType>) super.a(option);
    }

    @Override
    public a a(g_2 key, Object value) {
        return (AppRequestBuilder<TranscodeType>) super.a(key, value);
    }

    @Override
    public a a(d.d.a.p.f_2 option) {
        return (AppRequestBuilder<TranscodeType>) super.a(option);
    }

    @Override
    public a a(float value) {
        return (AppRequestBuilder<TranscodeType>) super.a(value);
    }

    @Override
    public a a(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.a(flag);
    }

    /**
     * Calls the two-argument a overload on this with true, not a superclass method.
     */
    @Override
    public a a(d.d.a.p.l_2 transformation) {
        return (AppRequestBuilder<TranscodeType>) a(transformation, true);
    }

    /**
     * Not an override. It passes option and the message "Argument must not be null" to f.y.f_2.a,
     * then stores option in F and sets L to false.
     */
    public AppRequestBuilder<TranscodeType> a(m_2<?, ? super TranscodeType> option) {
        f.y.f_2.a(option, "Argument must not be null");
        this.F = option;
        this.L = false;
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> b() {
        return (AppRequestBuilder<TranscodeType>) super.b();
    }

    /**
     * The cast relies on super.clone() returning an object of this class.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
