/* Stand-in for jsouper's Retrofit converter (com.ekchang.jsouper): response bodies of @SoupAdapter types are parsed with jsoup and built by their ElementAdapter. */
package com.ekchang.jsouper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsouperConverterFactory extends Converter.Factory {

    public static JsouperConverterFactory create() {
        return new JsouperConverterFactory();
    }

    private JsouperConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            return null;
        }
        SoupAdapter soupAdapter = ((Class<?>) type).getAnnotation(SoupAdapter.class);
        if (soupAdapter == null) {
            return null;
        }
        final ElementAdapter<?> adapter;
        try {
            adapter = soupAdapter.value().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot make " + soupAdapter.value().getName(), e);
        }
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                Document document;
                try {
                    document = Jsoup.parse(body.string(), "");
                } finally {
                    body.close();
                }
                Element root = document;
                String query = adapter.query();
                if (query != null && !query.isEmpty()) {
                    Elements selected = document.select(query);
                    if (!selected.isEmpty()) {
                        root = selected.first();
                    }
                }
                return adapter.fromElement(root);
            }
        };
    }
}
