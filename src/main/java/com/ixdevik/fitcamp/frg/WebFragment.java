/*
 * Loads one server page into a WebView with JavaScript enabled. The address, title and optional
 * zoom are read from the arguments in onCreate and applied in onCreateView, and the WebView is
 * detached and destroyed together with the view.
 */
package com.ixdevik.fitcamp.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.http.ServerAddress;

/**
 * 显示网页：参数 key_uri（地址）、key_title（标题）、key_zoom（初始缩放倍数，可选）
 */
public class WebFragment extends TitleFragment {

    protected String title;
    protected String uri;
    private float zoom;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromBundle(getArguments());
    }

    /**
     * Protected so subclasses can read other arguments; missing keys leave uri and title null and
     * zoom at 0.
     */
    protected void getDataFromBundle(Bundle extras) {
        if (extras != null) {
            uri = extras.getString("key_uri");
            title = extras.getString("key_title");
            zoom = extras.getFloat("key_zoom", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.web_container, container, false);
        // The title is set only when the page is hosted by NaviActivity.
        if (act != null) {
            act.setNaviTitle(title);
        }
        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // links open inside this page, not in a browser
        webView.setWebViewClient(new WebViewClient());
        // Zero or a negative value keeps the WebView's own default scale; the cast truncates, e.g.
        // 1.234 becomes 123.
        if (zoom > 0) {
            // e.g. 2.5 -> 250%
            webView.setInitialScale((int) (zoom * 100));
        }
        // Without key_uri the page stays blank.
        if (uri != null) {
            // 所有地址都指向配置的服务器
            webView.loadUrl(ServerAddress.url(uri));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // stops a playing video; a WebView is detached before destroy
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        super.onDestroyView();
    }
}
