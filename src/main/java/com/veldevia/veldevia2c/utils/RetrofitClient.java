/*
 * Builds one Retrofit instance on first use, and create hands out service proxies from it. Request
 * and response bodies pass through GsonFactory with ApiClient's Gson. Each method returning
 * Observable is adapted by ObservableFactory, which runs a fresh copy of the HTTP call
 * synchronously whenever the Observable is subscribed. Other return types are left to the call
 * adapters Retrofit has itself.
 */
package com.veldevia.veldevia2c.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import unnamed.ApiClient;

/**
 * Describe:RetrofitClient for the older Rx layer (VeldeviaApiService). It shares ApiClient's
 * OkHttp client (headers, cookies, logging) and base url, reads and writes JSON with Gson and
 * returns calls as RxJava2 Observables.
 */
public class RetrofitClient {

    /**
     * The instance is built once, when getInstance first touches this holder, because JVM class
     * initialisation runs only once and is thread-safe.
     */
    private static final class SingletonHolder {
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final Retrofit retrofit;

    private RetrofitClient() {
        Gson gson = ApiClient.INSTANCE.getApiGson();
        retrofit = new Retrofit.Builder()
                .client(ApiClient.INSTANCE.getClient())
                .addConverterFactory(new GsonFactory(gson))
                .addCallAdapterFactory(new ObservableFactory())
                .baseUrl(ApiClient.INSTANCE.getBaseUrl(false))
                .build();
    }

    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }

    /**
     * JSON bodies in and out through Gson.
     */
    private static final class GsonFactory extends Converter.Factory {
        private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
        private final Gson gson;

        GsonFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
            // The adapter is looked up when Retrofit asks for a converter for this type. Each body
            // is streamed through it, and try-with-resources closes the reader, also on a parse
            // error.
            final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return (Converter<ResponseBody, Object>) value -> {
                try (Reader reader = value.charStream()) {
                    return adapter.fromJson(reader);
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(@NonNull Type type, @NonNull Annotation[] parameterAnnotations, @NonNull Annotation[] methodAnnotations, @NonNull Retrofit retrofit) {
            // Returning null lets Retrofit's other converters take a parameter that is already a
            // RequestBody, so it is sent as given rather than serialised as JSON.
            if (type == RequestBody.class) {
                return null;
            }
            // Serialises with the declared parameter type; for example, a Map holding a=1 becomes
            // the body {"a":1} with the JSON media type.
            return (Converter<Object, RequestBody>) value -> RequestBody.create(JSON, gson.toJson(value, type));
        }
    }

    /**
     * Observable&lt;T&gt; (the body, an HTTP error fails it) and Observable&lt;Response&lt;T&gt;&gt;
     * (every response). The call runs when the Observable is subscribed.
     */
    private static final class ObservableFactory extends CallAdapter.Factory {
        @Nullable
        @Override
        public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
            // Declines anything that isn't a parameterized Observable, a raw Observable included,
            // so Retrofit looks for another adapter.
            if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
            // Worked types: Observable<Response<User>> sets wantsResponse and reads User as the
            // body type, while Observable<User> also reads User but emits only the body.
            final boolean wantsResponse = getRawType(observableType) == Response.class;
            final Type responseType = wantsResponse && observableType instanceof ParameterizedType
                    ? getParameterUpperBound(0, (ParameterizedType) observableType)
                    : observableType;
            return new CallAdapter<Object, Observable<?>>() {
                @NonNull
                @Override
                public Type responseType() {
                    return responseType;
                }

                @NonNull
                @Override
                public Observable<?> adapt(@NonNull Call<Object> call) {
                    return Observable.fromCallable(() -> {
                        // clone gives each subscription its own call, because a Retrofit Call can
                        // execute only once. execute blocks the subscribing thread, so the
                        // subscriber decides which thread does the network work.
                        Response<Object> response = call.clone().execute();
                        if (wantsResponse) {
                            return response;
                        }
                        // A non-2xx code or a missing body, such as on a 204, ends the Observable
                        // with an IOException like "HTTP 404" plus the status message. The
                        // Response form emits the response either way. Network failures thrown by
                        // execute also end it with an error.
                        if (!response.isSuccessful() || response.body() == null) {
                            throw Exceptions.propagate(new IOException("HTTP " + response.code() + " " + response.message()));
                        }
                        return response.body();
                    });
                }
            };
        }
    }
}
