/*
 * Wraps SessionData and stamps it with the current time in milliseconds when its timestamp is
 * still zero.
 */
package app.session;

import androidx.appcompat.widget.y_2;

import data.SessionData;

public class SessionHandle {
    /** セッションデータ */
    public final SessionData session;

    public SessionHandle(SessionData session) {
        // Zero counts as unset, and the stamp changes the caller's session object itself.
        if (session.timestamp == 0L) {
            session.timestamp = System.currentTimeMillis();
        }
        this.session = session;
        // 生成結果は使われない
        new y_2(session);
    }
}
