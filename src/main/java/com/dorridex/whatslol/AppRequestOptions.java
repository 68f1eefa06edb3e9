package com.dorridex.whatslol;

import android.graphics.Bitmap;

import com.a.a.i_2;

/**
 * Typed wrapper: each override hands off to a named method that calls super and casts back, so
 * chained calls keep the AppRequestOptions type.
 */
public final class AppRequestOptions extends com.a.a.g.e implements Cloneable {

    /**
     * Every cast assumes super returns this object or a copy of this class; anything else throws
     * ClassCastException.
     */
    public final AppRequestOptions withFloat(float f) {
        return (AppRequestOptions) super.a(f);
    }

    public final AppRequestOptions withExceptions(Class<?> c) {
        return (AppRequestOptions) super.b(c);
    }

    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.f();
    }
    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.g();
    }
    public final AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.h();
    }

    /**
     * Overrides call the named wrappers, and the wrappers call super. A wrapper that called this
     * instead would loop back through its override.
     */
    @Override
    public com.a.a.g.e a(com.a.a.c.m m) {
        return withTransformation(m);
    }

    @Override
    public com.a.a.g.e a(int i, int i1) {
        return withOverrideSize(i , i1);
    }

    @Override
    public com.a.a.g.e a(int i) {
        return withInt(i);
    }

    public final AppRequestOptions withOverrideSize(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    public final AppRequestOptions withInt(int i) {
        return (AppRequestOptions) super.a(i);
    }

    @Override
    public com.a.a.g.e a(i_2 logPriority) {
        return withPriority(logPriority);
    }

    @Override
    public com.a.a.g.e b(com.a.a.c.b.i i) {
        return withDiskCacheStrategy(i);
    }

    public final AppRequestOptions withPriority(i_2 logPriority) {
        return (AppRequestOptions) super.a(logPriority);
    }

    @Override
    public com.a.a.g.e b(Class cls) {
        return withExceptions(cls);
    }

    public final AppRequestOptions withDiskCacheStrategy(com.a.a.c.b.i i) {
        return (AppRequestOptions) super.b(i);
    }

    @Override
    public com.a.a.g.e a(boolean b) {
        return withBooleanOption(b);
    }

    @Override
    public com.a.a.g.e a(com.a.a.c.d.a.j j) {
        return withDownsample(j);
    }

    @Override
    public com.a.a.g.e b(boolean b) {
        return withBooleanFlag(b);
    }

    @Override
    public com.a.a.g.e a(float f) {
        return withFloat(f);
    }

    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.d();
    }

    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.e();
    }

    public final <T> AppRequestOptions withOption(com.a.a.c.i<T> tiOption, T t) {

        return (AppRequestOptions) super.a(tiOption, t);
    }

    @Override
    public com.a.a.g.e a(com.a.a.c.i i, Object t) {
        return withOption(i , t);
    }

    @Override
    public com.a.a.g.e b(com.a.a.c.h h) {
        return withDecodeFormat(h);
    }

    public final AppRequestOptions withDecodeFormat(com.a.a.c.h h) {
        return (AppRequestOptions) super.b(h);
    }

    public final AppRequestOptions withDownsample(com.a.a.c.d.a.j j) {
        return (AppRequestOptions) super.a(j);
    }

    public final AppRequestOptions withBooleanOption(boolean b) {
        return (AppRequestOptions) super.a(b);
    }

    public final AppRequestOptions withBooleanFlag(boolean b) {
        return (AppRequestOptions) super.b(b);
    }

    public final AppRequestOptions withTransformation(com.a.a.c.m<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    @Override
    public com.a.a.g.e d() {
        return dontAnimate();
    }

    /**
     * Merges another options object into this one and keeps the subclass type.
     */
    @Override
    public com.a.a.g.e a(com.a.a.g.e requestOptions) {
        return withOptions(requestOptions);
    }

    @Override
    public com.a.a.g.e a() {
        return copyOptions();
    }

    public final AppRequestOptions withOptions(com.a.a.g.e requestOptions) {
        return (AppRequestOptions) super.a(requestOptions);
    }

    public final AppRequestOptions copyOptions() {
        return (AppRequestOptions) super.a();
    }

    /**
     * Copies through copyOptions rather than Object.clone, so the result is built by the
     * superclass's own copy.
     */
    @Override
    public Object clone() {
        return copyOptions();
    }

    @Override
    public com.a.a.g.e e() {
        return dontTransform();
    }

    @Override
    public com.a.a.g.e f() {
        return centerCrop();
    }

    @Override
    public com.a.a.g.e g() {
        return fitCenter();
    }

    @Override
    public com.a.a.g.e h() {
        return optionalCenterCrop();
    }


}
