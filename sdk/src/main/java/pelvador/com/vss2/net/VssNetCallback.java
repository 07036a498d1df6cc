package pelvador.com.vss2.net;

import android.os.Handler;
import android.os.Looper;

import com.pelvador.httpclient.api.VHNetCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pelvador.com.vss2.CallBack;

/**
 * Hands a room service answer ({"code":200,"msg":...,"data":...}) to a CallBack on the main
 * thread: the data, made into the callback's type, to onSuccess; any other code to onError.
 * The type is the one given, else the one the callback's class names for CallBack; a data class
 * is built by its JSONObject constructor, and without a known type the parsed data goes as it is.
 */
public class VssNetCallback<T> implements VHNetCallback {
    public static final int CODE_SUCCESS = 200;
    /** No answer came. */
    public static final int ERROR_NETWORK = -1;
    /** The answer could not be read as the callback's type. */
    public static final int ERROR_DATA = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CallBack<T> callBack;
    private final Type type;

    public VssNetCallback(CallBack<T> callBack) {
        this(callBack, typeOf(callBack));
    }

    /**
     * @param type the data's class; a class made by an empty subclass, such as
     *             {@code new ArrayList<Integer>() {}.getClass()}, gives its generic superclass.
     */
    public VssNetCallback(CallBack<T> callBack, Class<?> type) {
        this(callBack, type.getGenericSuperclass() instanceof ParameterizedType ? type.getGenericSuperclass() : (Type) type);
    }

    private VssNetCallback(CallBack<T> callBack, Type type) {
        this.callBack = callBack;
        this.type = type;
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject answer = new JSONObject(body);
            int code = answer.optInt("code");
            if (code == CODE_SUCCESS) {
                post(code, null, convert(answer.opt("data"), type));
            } else {
                post(code, answer.optString("msg"), null);
            }
        } catch (Exception e) {
            post(ERROR_DATA, String.valueOf(e), null);
        }
    }

    @Override
    public void onFailure(Exception e) {
        post(ERROR_NETWORK, String.valueOf(e), null);
    }

    @SuppressWarnings("unchecked")
    private void post(final int code, final String msg, final Object data) {
        handler.post(() -> {
            if (code == CODE_SUCCESS) {
                callBack.onSuccess((T) data);
            } else {
                callBack.onError(code, msg);
            }
        });
    }

    private static Type typeOf(CallBack<?> callBack) {
        for (Type type : callBack.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == CallBack.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    private static Object convert(Object value, Type type) throws Exception {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
        }
        if (type instanceof ParameterizedType && value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i), ((ParameterizedType) type).getActualTypeArguments()[0]));
            }
            return list;
        }
        if (type instanceof Class && type != Object.class && value instanceof JSONObject) {
            return ((Class<?>) type).getConstructor(JSONObject.class).newInstance(value);
        }
        if (type instanceof Class && !((Class<?>) type).isInstance(value)) {
            throw new IllegalArgumentException(value + " is no " + type);
        }
        return value;
    }
}
