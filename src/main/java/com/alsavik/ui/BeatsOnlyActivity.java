package com.alsavik.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alsavik.R;
import com.alsavik.tabla.Tabla;
import com.alsavik.tabla.model.TaalGroup;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import playback.PlaybackManager;

/**
 * Practice view without notes: the running taal's bols, live, with the number of the matra.
 */
public class BeatsOnlyActivity extends AppCompatActivity {
    private TextView taalName;
    private TextView bolIndex;
    private TextView bolText;
    private Disposable bolSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beats_only);
        taalName = findViewById(R.id.beats_taal_name);
        bolIndex = findViewById(R.id.beats_bol_index);
        bolText = findViewById(R.id.beats_bol_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TaalGroup taal = TaalGroup.getSelectedTaal();
        taalName.setText(taal.getDisplayName() + "/" + taal.getSelectedStyle().getDisplayName());
        showBol(new Tabla.BolDisplay("", ""));
        bolSubscription = PlaybackManager.tabla.bolTopic.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showBol);
    }

    @Override
    protected void onPause() {
        if (bolSubscription != null) {
            bolSubscription.dispose();
            bolSubscription = null;
        }
        super.onPause();
    }

    // An empty index means the tabla stopped.
    private void showBol(Tabla.BolDisplay bol) {
        int index = bol.index.isEmpty() ? 0 : Integer.parseInt(bol.index);
        bolIndex.setText(String.format(Locale.US, "%02d", index));
        bolText.setText(bol.text);
    }
}
