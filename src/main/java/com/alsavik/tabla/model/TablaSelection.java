package com.alsavik.tabla.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A taal group, one of its styles and a tempo. Saved by display names, so a loaded selection
 * holds the TaalGroup and Taal constants themselves; an unknown name reads back as null.
 */
@JsonAdapter(TablaSelection.JsonByName.class)
public final class TablaSelection {
    private final TaalGroup taalGroup;
    private final Taal taal;
    private final int bpm;

    public TablaSelection(TaalGroup taalGroup, Taal taal, int bpm) {
        this.taalGroup = taalGroup;
        this.taal = taal;
        this.bpm = bpm;
    }

    public TaalGroup getTaalGroup() {
        return taalGroup;
    }

    public Taal getTaal() {
        return taal;
    }

    public int getBpm() {
        return bpm;
    }

    public TablaSelection deepCopy() {
        return new TablaSelection(taalGroup, taal, bpm);
    }

    static final class JsonByName extends TypeAdapter<TablaSelection> {
        @Override
        public void write(JsonWriter out, TablaSelection selection) throws IOException {
            if (selection == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("taalGroup").value(selection.taalGroup == null ? null : selection.taalGroup.getDisplayName());
            out.name("taal").value(selection.taal == null ? null : selection.taal.getDisplayName());
            out.name("bpm").value(selection.bpm);
            out.endObject();
        }

        @Override
        public TablaSelection read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String groupName = null;
            String styleName = null;
            int bpm = 0;
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                } else if (name.equals("taalGroup")) {
                    groupName = in.nextString();
                } else if (name.equals("taal")) {
                    styleName = in.nextString();
                } else if (name.equals("bpm")) {
                    bpm = in.nextInt();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            TaalGroup group = TaalGroup.getTaalByName(groupName);
            Taal taal = group == null ? null : group.getStyleByName(styleName);
            return new TablaSelection(group, taal, bpm);
        }
    }
}
