/*
 * Centred, hint-coloured text view that starts gone. Each show method only swaps in a fixed
 * message and leaves visibility unchanged.
 */
package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.wjsm.chat.R;

/**
 * Error placeholder of the web screens: hidden until a page fails, then shows why.
 */
public class WebLoadingView extends TextView {

    public WebLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.app_color_hint));
        // The single-argument setTextSize takes scaled pixels, so this is 15 sp.
        setTextSize(15);
        setVisibility(GONE);
    }

    public void showNetError() {
        setText("网络连接失败，请检查网络后重试");
    }

    public void showNotFound() {
        setText("页面不存在");
    }

    public void showServiceError() {
        setText("服务器无响应，请稍后重试");
    }

    public void showTimeOutError() {
        setText("网络连接超时，请稍后重试");
    }
}
