/*
 * Turns edits of a TextView into a stream of its Editable: on subscribe it attaches a watcher,
 * emits after each change, detaches on dispose, and first emits the current editable text.
 */
package com.prisarel.LandKing.rx;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Cancellable;

public class TextChangeSubscribe implements ObservableOnSubscribe<Editable> {
    final TextView textView;

    TextChangeSubscribe(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void subscribe(final ObservableEmitter<Editable> emitter) throws Exception {
        // Throws if subscribed off the main thread.
        MainThreadDisposable.verifyMainThread();

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Nothing is sent after disposal or for a null Editable.
                if (!emitter.isDisposed()) {
                    if (editable!=null)
                        emitter.onNext(editable);
                }
            }
        };

        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() throws Exception {
            textView.removeTextChangedListener(watcher);
            }
        });

        // The watcher is attached before the initial emission, so an edit made right after
        // subscribing is not missed.
        textView.addTextChangedListener(watcher);
        // getEditableText is null for a TextView that is not editable, in which case no initial
        // item is sent.
        if (!emitter.isDisposed()&&textView!=null&&textView.getEditableText() != null) {
            emitter.onNext(textView.getEditableText());
        }
    }
}
