package videodownloader.downloader.video.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import videodownloader.downloader.video.model.TwitterResponse;

/**
 * The JSON requests of the download dialogs. Each runs off the main thread and reports to the
 * given observer on it. The observer's methods are called directly, so one observer serves any
 * number of requests.
 */
public class CommonClassForAPI {
    private static CommonClassForAPI instance;

    public static CommonClassForAPI getInstance(Activity activity) {
        if (instance == null) {
            instance = new CommonClassForAPI();
        }
        return instance;
    }

    /** GETs url and parses the reply as a JSON object. */
    public void callResult(DisposableObserver<JsonObject> observer, final String url) {
        call(observer, new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception {
                try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
        });
    }

    /** POSTs the form field id=tweetId to url and parses the reply. */
    public void callTwitterApi(DisposableObserver<TwitterResponse> observer, final String url, final String tweetId) {
        call(observer, new Callable<TwitterResponse>() {
            @Override
            public TwitterResponse call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(("id=" + URLEncoder.encode(tweetId, "UTF-8")).getBytes("UTF-8"));
                }
                try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    return new Gson().fromJson(reader, TwitterResponse.class);
                } finally {
                    connection.disconnect();
                }
            }
        });
    }

    private static <T> void call(DisposableObserver<T> observer, Callable<T> request) {
        Observable.fromCallable(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer::onNext, observer::onError, observer::onComplete);
    }
}
