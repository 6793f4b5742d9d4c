/*
 * Forwards WebView script listener calls straight to WebMessageBridge, keeping no state and adding
 * no checks. The two a() overloads add and remove a script.
 */
package com.iab.omid.library.inmobi.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Set;

import webmessage.MessageCallback;
import webmessage.WebMessageBridge;

public class i_2 {
   public void a(@NonNull WebView currentWebView, @NonNull String scriptContent) {
      WebMessageBridge.remove(currentWebView, scriptContent);
   }

   /**
    * The scheme set and callback pass through unchanged. Removal takes only the WebView and the
    * script text.
    */
   public void a(@NonNull WebView currentWebView, @NonNull String scriptContent, @NonNull Set<String> allowedProtocolSchemes, @NonNull MessageCallback webMessageListener) {
      WebMessageBridge.add(currentWebView, scriptContent, allowedProtocolSchemes, webMessageListener);
   }
}
