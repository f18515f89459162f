package app.network.api;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {

    /**
     * VideoApi paths such as "main.json" resolve against this base. The system property
     * api.base.url, or setBaseUrl, points it at another server (the local stand-in on 127.0.0.1).
     */
    private static String BASE_URL = System.getProperty("api.base.url", "https://api.addons.example");
    public static final OkHttpClient okHttpClient;
    public static Retrofit retrofit;

    static {

        // okhttp
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Logging is set to NONE, so the interceptor is added but records nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Two client timeouts, each set to 60 seconds.
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        // Adding the interceptor before building the client is what puts it in the chain.
        builder.addInterceptor(logging);

        okHttpClient = builder.build();
    }

    /**
     * Lazily builds the shared instance with no lock, so two threads calling at the same time
     * could each build one.
     */
    public static Retrofit getRetrofit() {

        // retrofit
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(BASE_URL);

            Gson gson = new Gson();
            // The Gson converter goes in one factory list and the call-adapter factory in the
            // other, so Single return types are supported.
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // Every Retrofit instance reuses the one static client built in the static block.
            builder.client(okHttpClient);

            retrofit = builder.build();
        }

        return retrofit;
    }

    /** Points the API at baseUrl; the next getRetrofit builds a new instance for it. */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        retrofit = null;
    }
}
