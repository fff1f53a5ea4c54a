package alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string from the server through the Alipay SDK. PayTask blocks, so it runs off the
 * main thread; the outcome ("9000" is paid) is reported on the main thread.
 */
public class Alipay {

    public interface IPayResult {
        void result(boolean isSuccess);
    }

    public void pay(final String orderInfo, final Activity activity, final IPayResult payResult) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final boolean paid = result != null && "9000".equals(result.get("resultStatus"));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        payResult.result(paid);
                    }
                });
            }
        }).start();
    }
}
