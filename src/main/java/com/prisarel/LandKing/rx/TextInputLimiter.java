/*
 * Limits text typed into a field as it streams by, editing the Editable in place and passing on
 * the result as a String. Decimal mode, the default of the one-argument constructor, caps only the
 * characters before the point and repairs repeated points; otherwise the whole text is capped.
 */
package com.prisarel.LandKing.rx;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.Editable;

import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class TextInputLimiter implements ObservableTransformer<Editable,String> {


    private int maxLength=10;
    private boolean decimalMode=true;

    public TextInputLimiter(int maxLength) {
        this.maxLength=maxLength;
    }

    public TextInputLimiter(int maxLength,boolean status) {
        this.maxLength=maxLength;
        this.decimalMode=status;
    }

    @NonNull
    public static TextInputLimiter withMaxLength(int maxLength) {
        return new TextInputLimiter(maxLength);
    }
    @NonNull
    public static TextInputLimiter withMaxLength(int maxLength,boolean status) {
        return new TextInputLimiter(maxLength,status);
    }

    @SuppressLint("DefaultLocale")
    @Override public ObservableSource<String> apply(Observable<Editable> upstream) {
        return upstream.map(input->limit(input));
    }

    private String limit(Editable input) throws Exception {
        String content=input.toString();
        Logger.e("content = "+content +"    status = "+decimalMode +"    length = "+maxLength);
        if (decimalMode){
            //处理重复输入小数点的问题
            String[] split = content.split("\\.");
            // String.split drops trailing empty strings, so "." splits into no parts and the field
            // is cleared.
            if (split.length<1)
                input.replace(0, input.length(),"");
            // With more than one point only the part before the first survives: "12.3.4" becomes
            // "12".
            if (split.length > 2)
                input.replace(0, input.length(), split[0]);
            // Uses the split taken before the edits above; with maxLength 3, "12345.6" loses
            // characters 3 to 5 and becomes "123.6".
            if (split.length > 0 && split[0].length()>maxLength){
                showText(maxLength);
                input.delete(maxLength,split[0].length());
            }
        }else {
            //数字输入，直接对长度做限制
            if (content.length()>maxLength){
                // Example: maxLength 4 turns "123456" into "1234".
                showText(maxLength);
                input.delete(maxLength,content.length());
            }
        }
        return input.toString();
    }

    private void showText(int length){
        ToastUtil.showText(String.format("输入的最大长度为 %d",length));
    }

}
