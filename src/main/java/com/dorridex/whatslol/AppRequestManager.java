package com.dorridex.whatslol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.e_2;

/**
 * Manager that hands out AppRequestBuilder instances, so the typed builder methods are available.
 */
public class AppRequestManager extends com.a.a.l {

    public AppRequestManager(e_2 glide , com.a.a.d.h lifecycle, com.a.a.d.m requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * The builder gets this manager as its owner, along with the superclass fields a and b.
     */
    public <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> resourceType) {
        return new AppRequestBuilder<>(a, this, resourceType, b);
    }

    @Override
    public com.a.a.k a(Class cls) {
        return asType(cls);
    }

    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.f();
    }

    @Override
    public com.a.a.k f() {
        return asBitmap();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.g();
    }

    @Override
    public com.a.a.k g() {
        return asDrawable();
    }

    public AppRequestBuilder<Drawable> loadString(String path) {
        return (AppRequestBuilder<Drawable>) super.a(path);
    }

    @Override
    public com.a.a.k a(String str) {
        return loadString(str);
    }

    /**
     * Options of any other type are wrapped first. Stored options are then always
     * AppRequestOptions, which the builder's instanceof checks rely on.
     */
    @Override
    protected void a(com.a.a.g.e request) {
        if(request instanceof AppRequestOptions) super.a(request);
        else  super.a(new AppRequestOptions().withOptions(request));
    }
}
