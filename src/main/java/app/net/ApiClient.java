/*
 * Singleton gateway for HTTP calls. request uses find to look up an Api method by name and
 * argument types, invokes it on the Retrofit proxy from api, and subscribes the observer. The call
 * runs on the io scheduler and results are delivered on the main thread. A failed lookup or
 * invocation becomes an error Observable, so the observer hears of it through onError rather than
 * a thrown exception.
 */
package app.net;

import android.util.Log;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.api.Api;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Sends a request of the Retrofit interface {@link Api} by the method's name: the overload is
 * picked by the arguments' types, and the answer reaches the observer on the main thread.
 */
public class ApiClient {
    private static final String TAG = "ApiClient";
    private static ApiClient instance;

    private String baseUrl;
    private Api api;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** The Retrofit proxy on the current base URL; rebuilt when the setting changes. */
    private synchronized Api api() {
        String url = BiQuanApp.getBaseUrl();
        // The proxy is rebuilt whenever the base URL differs from the one it was made with, so a
        // changed setting takes effect on the next request.
        if (api == null || !url.equals(baseUrl)) {
            // Unknown JSON fields are ignored instead of failing the parse.
            ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder b = chain.request().newBuilder();
                // Headers are read inside the interceptor for each request, so a new token is sent
                // without rebuilding the proxy. Empty values are left out.
                String token = BiQuanApp.getToken();
                if (token != null && !token.isEmpty()) {
                    b.header("token", token);
                }
                String deviceId = BiQuanApp.getDeviceId();
                if (!deviceId.isEmpty()) {
                    b.header("device-id", deviceId);
                }
                return chain.proceed(b.build());
            }).build();
            api = new Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(JacksonConverterFactory.create(mapper))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(Api.class);
            baseUrl = url;
        }
        return api;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(String apiMethodName, Observer observer, Object... args) {
        // A null varargs array is treated as no arguments.
        Object[] params = args == null ? new Object[0] : args;
        Observable source;
        try {
            Method method = find(apiMethodName, params);
            // Invoking only builds the Observable on the caller's thread; the network call runs
            // once it is subscribed.
            source = (Observable) method.invoke(api(), params);
        } catch (Throwable e) {
            // InvocationTargetException is unwrapped so the observer sees the Api method's own
            // exception.
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            Log.e(TAG, "request " + apiMethodName + " failed: " + cause);
            source = Observable.error(cause);
        }
        // subscribeOn moves the call to the io pool; observeOn delivers both results and errors on
        // the main thread.
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /** The Api method of that name whose parameters take the arguments (null fits any object). */
    private static Method find(String name, Object[] args) throws NoSuchMethodException {
        // getMethods includes inherited public methods. When several overloads fit, the first one
        // returned wins; for example, a single null argument fits any one-parameter overload of
        // that name whose type is not primitive.
        for (Method m : Api.class.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.length) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                fits = args[i] == null ? !types[i].isPrimitive() : types[i].isInstance(args[i]);
            }
            if (fits) {
                return m;
            }
        }
        throw new NoSuchMethodException("Api has no " + name + " for " + Arrays.toString(args));
    }
}
