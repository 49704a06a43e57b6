/*
 * Fragment base that inflates a data-binding layout once per cache key and reuses the cached root
 * view on later onCreateView calls. Once the activity is created, it runs the subclass setup
 * hooks.
 */
package com.minovex.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    protected View rootView;
    protected Activity activity;
    public Context context;
    /**
     * Filled by calling getCacheKey during construction, before subclass fields are initialized,
     * so an override must not rely on them; the default null is a valid ArrayMap key.
     */
    protected String cacheKey = getCacheKey();
    public T binding;
    private ArrayMap<String, View> viewCache;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context and activity are captured before the hooks run, so the hooks can use them.
        context = getContext();
        activity = getActivity();
        initViews();
        initListeners();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(viewCache == null){
            viewCache = new ArrayMap<>();
        }
       // On a cache hit, binding keeps whatever the first inflation assigned; the cache belongs to
       // this fragment instance.
       if(viewCache.get(cacheKey) == null){
           binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
           rootView = binding.getRoot();
           viewCache.put(cacheKey, rootView);
       }else{
           rootView = viewCache.get(cacheKey);
       }
       return rootView;
    }

    public String getCacheKey() {
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

}
