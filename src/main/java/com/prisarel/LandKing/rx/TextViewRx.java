/*
 * Entry point for text change streams built on TextChangeSubscribe.
 */
package com.prisarel.LandKing.rx;

import android.annotation.SuppressLint;
import android.support.annotation.CheckResult;
import android.text.Editable;
import android.widget.TextView;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;

@SuppressLint("RestrictedApi")
public class TextViewRx {
    @CheckResult
    public static Observable<Editable> textChanges(TextView textView) {
        Preconditions.checkNotNull(textView, "view == null");
        // Observable.create makes the stream cold, so each subscription attaches its own watcher
        // and may first receive the current text.
        TextChangeSubscribe onSubscribe = new TextChangeSubscribe(textView);
        return  Observable.create(onSubscribe);
    }
}
