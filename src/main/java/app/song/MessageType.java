package app.song;

/**
 * The server song loaded into the player: its owner and its id.
 */
public final class MessageType {
    // Owner uid of the loaded server song; "" when none is loaded.
    public static String currentUser = "";
    // Server id of the loaded song, passed on when it is uploaded again; "" for a new song.
    public static String FAILURE = "";
}
