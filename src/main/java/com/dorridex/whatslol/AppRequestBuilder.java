package com.dorridex.whatslol;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Builder that keeps the AppRequestBuilder type through chained calls, using the same
 * override-to-wrapper pattern as AppRequestOptions.
 */
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    AppRequestBuilder(Glide glide, com.bumptech.glide.RequestManager requestManager,
                      Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public AppRequestBuilder<TranscodeType> withFloat(float f) {
        return (AppRequestBuilder<TranscodeType>) super.thumbnail(f);
    }

    @Override
    public com.bumptech.glide.RequestBuilder thumbnail(float f) {
        return withFloat(f);
    }

    @Override
    public com.bumptech.glide.RequestBuilder apply(com.bumptech.glide.request.RequestOptions e) {
        return withOptions(e);
    }

    @Override
    public com.bumptech.glide.RequestBuilder transition(com.bumptech.glide.TransitionOptions m) {
        return withTransition(m);
    }

    public AppRequestBuilder<TranscodeType> withOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public AppRequestBuilder<TranscodeType> applyIntOption(int i) {
        // Reuses the current options if they are already AppRequestOptions. Otherwise it wraps
        // field requestOptions in a new one, then stores the result back into requestOptions.
        AppRequestOptions options = this.getMutableOptions() instanceof AppRequestOptions?
                (AppRequestOptions) this.getMutableOptions() : new AppRequestOptions().withOptions(requestOptions);
        this.requestOptions = options.withInt(i);
        return this;
    }

    public AppRequestBuilder<TranscodeType> applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy i) {
        AppRequestOptions options = this.getMutableOptions() instanceof AppRequestOptions?
                (AppRequestOptions) this.getMutableOptions() : new AppRequestOptions().withOptions(requestOptions);
        this.requestOptions = options.withDiskCacheStrategy(i);
        return this;
    }

    /**
     * The parameter b does not shadow field requestOptions, but the field is written as
     * this.requestOptions on both lines.
     */
    public AppRequestBuilder<TranscodeType> applyBooleanOption(boolean b) {
        AppRequestOptions options = this.getMutableOptions() instanceof AppRequestOptions?
                (AppRequestOptions) this.getMutableOptions() : new AppRequestOptions().withOptions(this.requestOptions);
        this.requestOptions = options.withBooleanFlag(b);
        return this;
    }

    public AppRequestBuilder<TranscodeType> withTransition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public com.bumptech.glide.RequestBuilder load(Object thumbnail) {
        return withObject(thumbnail);
    }

    public AppRequestBuilder<TranscodeType> withObject(Object thumbnail) {
        return (AppRequestBuilder<TranscodeType>) super.load(thumbnail);
    }

    @Override
    public com.bumptech.glide.RequestBuilder load(String str) {
        return withString(str);
    }

    public AppRequestBuilder<TranscodeType> withString(String thumbnail) {
        return (AppRequestBuilder<TranscodeType>) super.load(thumbnail);
    }

    public AppRequestBuilder<TranscodeType> cloneBuilder() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Copies through cloneBuilder, so the clone is still an AppRequestBuilder.
     */
    @Override
    public com.bumptech.glide.RequestBuilder clone() {
        return cloneBuilder();
    }



}
