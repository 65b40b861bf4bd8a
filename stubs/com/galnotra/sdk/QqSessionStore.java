// Stand-in for the QQ open SDK's auth session (renamed into this package): holds the token of a QQ sign-in.
package com.galnotra.sdk;

public class QqSessionStore {
    public final QqLoginParams token;

    public QqSessionStore(QqLoginParams token) {
        this.token = token;
    }
}
