// Stand-in for ExoPlayer 2's DefaultDataSourceFactory; MediaPlayer reads the data itself.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
