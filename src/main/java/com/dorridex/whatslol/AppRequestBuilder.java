package com.dorridex.whatslol;

import android.content.Context;

import com.a.a.e_2;

/**
 * Builder that keeps the AppRequestBuilder type through chained calls, using the same
 * override-to-wrapper pattern as AppRequestOptions.
 */
public class AppRequestBuilder<TranscodeType> extends com.a.a.k<TranscodeType> implements Cloneable {

    AppRequestBuilder(e_2 glide, com.a.a.l requestManager,
                      Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public AppRequestBuilder<TranscodeType> withFloat(float f) {
        return (AppRequestBuilder<TranscodeType>) super.a(f);
    }

    @Override
    public com.a.a.k a(float f) {
        return withFloat(f);
    }

    @Override
    public com.a.a.k a(com.a.a.g.e e) {
        return withOptions(e);
    }

    @Override
    public com.a.a.k a(com.a.a.m m) {
        return withTransition(m);
    }

    public AppRequestBuilder<TranscodeType> withOptions(com.a.a.g.e requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public AppRequestBuilder<TranscodeType> applyIntOption(int i) {
        // Reuses the current options if they are already AppRequestOptions. Otherwise it wraps
        // field b in a new one, then stores the result back into b.
        AppRequestOptions options = this.a() instanceof AppRequestOptions?
                (AppRequestOptions) this.a() : new AppRequestOptions().withOptions(b);
        this.b = options.withInt(i);
        return this;
    }

    public AppRequestBuilder<TranscodeType> applyDiskCacheStrategy(com.a.a.c.b.i i) {
        AppRequestOptions options = this.a() instanceof AppRequestOptions?
                (AppRequestOptions) this.a() : new AppRequestOptions().withOptions(b);
        this.b = options.withDiskCacheStrategy(i);
        return this;
    }

    /**
     * The parameter b shadows field b, so the field must be written as this.b on both lines.
     */
    public AppRequestBuilder<TranscodeType> applyBooleanOption(boolean b) {
        AppRequestOptions options = this.a() instanceof AppRequestOptions?
                (AppRequestOptions) this.a() : new AppRequestOptions().withOptions(this.b);
        this.b = options.withBooleanFlag(b);
        return this;
    }

    public AppRequestBuilder<TranscodeType> withTransition(com.a.a.m<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    @Override
    public com.a.a.k a(Object thumbnail) {
        return withObject(thumbnail);
    }

    public AppRequestBuilder<TranscodeType> withObject(Object thumbnail) {
        return (AppRequestBuilder<TranscodeType>) super.a(thumbnail);
    }

    @Override
    public com.a.a.k a(String str) {
        return withString(str);
    }

    public AppRequestBuilder<TranscodeType> withString(String thumbnail) {
        return (AppRequestBuilder<TranscodeType>) super.a(thumbnail);
    }

    @Override
    public com.a.a.k b() {
        return cloneBuilder();
    }

    public AppRequestBuilder<TranscodeType> cloneBuilder() {
        return (AppRequestBuilder<TranscodeType>) super.b();
    }

    /**
     * Copies through cloneBuilder, so the clone is still an AppRequestBuilder.
     */
    @Override
    public Object clone() {
        return cloneBuilder();
    }



}
