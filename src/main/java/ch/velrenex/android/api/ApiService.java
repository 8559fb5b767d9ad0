package ch.velrenex.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single Retrofit instance and service for the whole app, built once when the class is loaded.
 */
public class ApiService {

    /**
     * Both fields are assigned once in the static initializer and read directly by the rest of the
     * app.
     */
    public static Retrofit retrofit;
    public static ApiInterface apiInterface;

    static {
        // Both timeouts are in seconds; a call that exceeds one fails with an IOException passed
        // to onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(ApiConstants.API_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(ApiConstants.API_READ_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Callbacks are delivered on the main thread, as Retrofit does on a device, since they
        // touch views and dialogs.
        Executor mainThreadExecutor = new Executor() {
            // The main looper is captured when this class is first loaded.
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };

        // A plain Gson converter, so fields without annotations map by their own names. The base
        // URL can be overridden with the system property velrenex.api_path.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("velrenex.api_path", ApiConstants.API_PATH))
                .client(okHttpClient)
                .callbackExecutor(mainThreadExecutor)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Any exception thrown in this block surfaces as ExceptionInInitializerError on first use
        // of ApiService.
        apiInterface = retrofit.create(ApiInterface.class);
    }
}
