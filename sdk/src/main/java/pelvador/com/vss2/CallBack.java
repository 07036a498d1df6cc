/*
 * A generic result callback: onSuccess receives a T, and onError receives a code and a message.
 */
package pelvador.com.vss2;

public interface CallBack<T> {
    void onSuccess(T t);

    void onError(int code, String msg);

}
