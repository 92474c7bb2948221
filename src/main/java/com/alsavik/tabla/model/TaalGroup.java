/*
 * Builds a fixed catalogue of taals once, in a static initializer, as named groups that each hold
 * one or more Taal styles. Each style pairs a set of audio recordings with a run of Vibhag
 * sections, and each section lists bols with a start offset and a length. The list `all` decides
 * which groups can be looked up by name and in what order they appear. getSelectedTaal and
 * getSelectedStyle read saved names through PreferenceManager and fall back to a default group or
 * style when nothing is saved or the saved name matches nothing.
 */
package com.alsavik.tabla.model;

import com.alsavik.tabla.Tabla;

import java.util.Arrays;
import java.util.List;

import preferences.PreferenceManager;

/**
 * The constructor is private, so the groups assigned in the static block are the only instances
 * the shown code creates, and two references to the same taal are the same object.
 */
public class TaalGroup {

    /**
     * A single-bol group that is not in `all`, so getTaalByName can never find it and
     * getSelectedTaal never returns it; code that wants it must use this constant directly.
     */
    public static final TaalGroup METRONOME;

    public static final TaalGroup PAURI;

    public static final TaalGroup DADRA;

    public static final TaalGroup PASHTO;

    public static final TaalGroup RUPAK;

    public static final TaalGroup TEEVRA;

    public static final TaalGroup KEHERVA;

    public static final TaalGroup BHAJANI_TAAL;

    public static final TaalGroup MATTA_TAAL;

    public static final TaalGroup JHAPTAAL;
    public static final TaalGroup SOOLFAAK;
    public static final TaalGroup BHAANMATI;
    public static final TaalGroup CHAUTAAL;

    public static final TaalGroup EKTAAL;

    public static final TaalGroup ADA_CHOUTALA;
    public static final TaalGroup DEEPCHANDI;

    public static final TaalGroup DHAMAAR;

    public static final TaalGroup PANCHAM_SAWARI;

    /**
     * Although private, this group is still placed in `all`, so outside code can reach it through
     * that list or by passing its exact display name to getTaalByName.
     */
    private static final TaalGroup CHOTI_TEENTAAL;

    public static final TaalGroup TEENTAAL;

    public static final TaalGroup SHIKHAR_TAAL;

    public static final TaalGroup INDER_TAAL;

    public static final TaalGroup TILWADA;

    public static final List<TaalGroup> all;
    static {

        //metronome
        METRONOME = new TaalGroup("Metronome",
                new Taal("Default",
                        new TaalRecordings(new TaalAudio("bols/bol_tin.ogg", 100)),
                        new Vibhag.Builder(Clap.CLAP, Bol.Tin, 0, 600).build()
                )
        );

        // The number in each display name equals the total count of bols across its Vibhags: here
        // 2 + 2 = 4. Each Builder starts with one bol, its offset and its length, and each add
        // appends the next bol. The offsets run on without gaps: each start is the previous start
        // plus the previous length (0, 600, 1200, 1800).
        PAURI = new TaalGroup("Pauri (4)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/pauri/taal_pauri_100bpm.ogg", 100)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Ge, 0, 600).add(Bol.TiTa, 600, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Ta, 1200, 600).add(Bol.GeTa, 1800, 600).build()
                )
        );

        // A style can carry several recordings, here three, each an asset path with its own
        // integer. Pauri above passes only one.
        DADRA = new TaalGroup("Dadra (6)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/dadra/taal_dadra_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/dadra/taal_dadra_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/dadra/taal_dadra_200bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.DhaGe, 0, 600).add(Bol.Dhin, 600, 600).add(Bol.Na, 1200, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Dha, 1800, 600).add(Bol.Tin, 2400, 600).add(Bol.Na, 3000, 600).build()
                )
        );

        // Blank bols still count toward the seven (3 + 2 + 2) and keep a full 600 slot, so the
        // offsets after them continue unchanged. The first section here uses Clap.WAVE, so a style
        // need not open with Clap.CLAP.
        PASHTO = new TaalGroup("Pashto (7)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/pashto/taal_pashto_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/pashto/taal_pashto_200bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.WAVE, Bol.Tin, 0, 600).add(Bol.Blank, 600, 600).add(Bol.NaKa, 1200, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Dhin, 1800, 600).add(Bol.Blank, 2400, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.Dha, 3000, 600).add(Bol.Ge, 3600, 600).build()
                )
        );

        // This group passes two extra integers, 24 and 600, before its sections, which selects a
        // different Taal constructor. Of the groups here, only RUPAK, KEHERVA, EKTAAL, DHAMAAR and
        // TEENTAAL pass them.
        RUPAK = new TaalGroup("Rupak (7)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/rupak/taal_rupak_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/rupak/taal_rupak_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/rupak/taal_rupak_200bpm.ogg", 200)
                        ),
                        24, 600,
                        new Vibhag.Builder(Clap.WAVE, Bol.Tin, 0, 600).add(Bol.TinTin, 600, 600).add(Bol.Na, 1200, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.DhiDhi, 1800, 600).add(Bol.NaNa, 2400, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.DhiDhi, 3000, 600).add(Bol.NaNa, 3600, 600).build()
                )
        );

        TEEVRA = new TaalGroup("Teevra (7)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/theevra/taal_theevra_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/theevra/taal_theevra_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/theevra/taal_theevra_149bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dha, 0, 600).add(Bol.Dhin, 600, 600).add(Bol.Ta, 1200, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.TiTa, 1800, 600).add(Bol.KaTa, 2400, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.GaDi, 3000, 600).add(Bol.GaNa, 3600, 600).build()
                )
        );

        // Each section holds four bols, so the second section starts at 4 × 600 = 2400.
        KEHERVA = new TaalGroup("Keherva (8)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/keherva/taal_keherva_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/keherva/taal_keherva_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/keherva/taal_keherva_200bpm.ogg", 200)
                        ),
                        24, 600,
                        new Vibhag.Builder(Clap.CLAP, Bol.DhaGe, 0, 600).add(Bol.NaTi, 600, 600)
                                .add(Bol.NaKa, 1200, 600).add(Bol.DhinNa, 1800, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.DhaGe, 2400, 600).add(Bol.NaTi, 3000, 600)
                                .add(Bol.NaKa, 3600, 600).add(Bol.DhinNa, 4200, 600).build()
                )
        );

        BHAJANI_TAAL = new TaalGroup("Bhajani (8)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/bhajani/taal_bhajani_75bpm.ogg", 60),
                                new TaalAudio("audio/taals/bhajani/taal_bhajani_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/bhajani/taal_bhajani_200bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dhin, 0, 600).add(Bol.NaDhin, 600, 600)
                                .add(Bol.Dhin, 1200, 600).add(Bol.Na, 1800, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Tin, 2400, 600).add(Bol.NaDhin, 3000, 600)
                                .add(Bol.Dhin, 3600, 600).add(Bol.Na, 4200, 600).build()
                )
        );

        // Sections can differ in size (2, 2, 2, 3 gives 9). Offsets never reset per section; they
        // count from the start of the whole cycle, so the last section starts at 6 × 600 = 3600.
        MATTA_TAAL = new TaalGroup("Matta Taal (9)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/mattataal/taal_matta_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/mattataal/taal_matta_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/mattataal/taal_matta_200bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dhin, 0, 600).add(Bol.TiRaKiTa, 600, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Dhin, 1200, 600).add(Bol.Na, 1800, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Tu, 2400, 600).add(Bol.Na, 3000, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.DhiDhi, 3600, 600).add(Bol.NaDhi, 4200, 600).add(Bol.DhinNa, 4800, 600).build()
                )
        );

        JHAPTAAL = new TaalGroup("Jhaptaal (10)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/jhaptaal/taal_jhaptaal_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/jhaptaal/taal_jhaptaal_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/jhaptaal/taal_jhaptaal_200bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dhin, 0, 600).add(Bol.Na, 600, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Dhin, 1200, 600).add(Bol.DhiDhi, 1800, 600).add(Bol.NaNa, 2400, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Tin, 3000, 600).add(Bol.Na, 3600, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.Dhin, 4200, 600).add(Bol.DhiDhi, 4800, 600).add(Bol.NaNa, 5400, 600).build()
                )
        );

        // Clap.WAVE appears twice in this style, so a clap kind may repeat within one cycle.
        SOOLFAAK = new TaalGroup("Soolfaak (10)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/soolfaak/taal_soolfaak_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/soolfaak/taal_soolfaak_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/soolfaak/taal_soolfaak_200bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dha, 0, 600).add(Bol.TiRaKiTa, 600, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Dhin, 1200, 600).add(Bol.Na, 1800, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Kat, 2400, 600).add(Bol.Ta, 3000, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.Dha, 3600, 600).add(Bol.Dha, 4200, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Tin, 4800, 600).add(Bol.Na, 5400, 600).build()
                )
        );

        // 4 + 2 + 2 + 3 = 11 bols. This is the first group in the block to use Clap.CLAP4.
        BHAANMATI = new TaalGroup("Bhaanmati (11)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/bhaanmati/taal_bhaanmati_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/bhaanmati/taal_bhaanmati_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/bhaanmati/taal_bhaanmati_200bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dhin, 0, 600).add(Bol.Dhin, 600, 600)
                                .add(Bol.DhaGe, 1200, 600).add(Bol.TiRaKiTa, 1800, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Tu, 2400, 600).add(Bol.NaNa, 3000, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.Kat, 3600, 600).add(Bol.Ta, 4200, 600).build(),
                        new Vibhag.Builder(Clap.CLAP4, Bol.DhaGe, 4800, 600).add(Bol.NaDha, 5400, 600)
                                .add(Bol.TiRaKiTa, 6000, 600).build()
                )
        );

        CHAUTAAL = new TaalGroup("Chautaal (12)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/chautaal/taal_chautaal_pro_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/chautaal/taal_chautaal_pro_100bpm.ogg", 100)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dha, 0, 600).add(Bol.Dha, 600, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Dhin, 1200, 600).add(Bol.Ta, 1800, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.KiTa, 2400, 600).add(Bol.Dha, 3000, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Dhin, 3600, 600).add(Bol.Ta, 4200, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.TiTa, 4800, 600).add(Bol.KaTa, 5400, 600).build(),
                        new Vibhag.Builder(Clap.CLAP4, Bol.GaDi, 6000, 600).add(Bol.GaNa, 6600, 600).build()
                )
        );

        EKTAAL = new TaalGroup("Ektaal (12)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/ektaal/taal_ektaal_pro_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/ektaal/taal_ektaal_pro_200bpm.ogg", 200)
                        ),
                        24, 600,
                        new Vibhag.Builder(Clap.CLAP, Bol.Dhin, 0, 600).add(Bol.Dhin, 600, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.DhaGe, 1200, 600).add(Bol.TiRaKiTa, 1800, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Tu, 2400, 600).add(Bol.NaNa, 3000, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Kat, 3600, 600).add(Bol.Ta, 4200, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.DhaGe, 4800, 600).add(Bol.TiRaKiTa, 5400, 600).build(),
                        new Vibhag.Builder(Clap.CLAP4, Bol.Dhin, 6000, 600).add(Bol.NaNa, 6600, 600).build()
                )
        );

        // Seven sections of two bols each. The last bol starts at 7800 and ends at 8400, which is
        // 14 × 600.
        ADA_CHOUTALA = new TaalGroup("Ada Chautaala (14)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/ada_chautaala/taal_ada_chautaala_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/ada_chautaala/taal_ada_chautaala_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/ada_chautaala/taal_ada_chautaala_200bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dhin, 0, 600).add(Bol.TiRaKiTa, 600, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Dhin, 1200, 600).add(Bol.Na, 1800, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Tu, 2400, 600).add(Bol.Na, 3000, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.Kat, 3600, 600).add(Bol.Ta, 4200, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.TiRaKiTa, 4800, 600).add(Bol.Dhin, 5400, 600).build(),
                        new Vibhag.Builder(Clap.CLAP4, Bol.Na, 6000, 600).add(Bol.Dhin, 6600, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Dhin, 7200, 600).add(Bol.Na, 7800, 600).build()
                )
        );

        // This style is named "Chanchal" rather than "Default". getSelectedStyle and
        // getStyleByName match on this exact string.
        DEEPCHANDI = new TaalGroup("Deepchandi (14)",
                new Taal("Chanchal",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/deepchandi/taal_deepchandi_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/deepchandi/taal_deepchandi_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/deepchandi/taal_deepchandi_200bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dha, 0, 600).add(Bol.Dhin, 600, 600).add(Bol.Blank, 1200, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Dha, 1800, 600).add(Bol.Ge, 2400, 600).add(Bol.Tin, 3000, 600).add(Bol.Blank, 3600, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Ta, 4200, 600).add(Bol.Tin, 4800, 600).add(Bol.Blank, 5400, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.Dha, 6000, 600).add(Bol.Ge, 6600, 600).add(Bol.Dhin, 7200, 600).add(Bol.Blank, 7800, 600).build()
                )
        );

        // Passes 24 and 240 where the other groups with extra integers pass 24 and 600. Its bols
        // still each span 600, and 5 + 2 + 3 + 4 = 14.
        DHAMAAR = new TaalGroup("Dhamaar (14)",
                new Taal("Punjabi",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/dhamaar/taal_dhamaar_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/dhamaar/taal_dhamaar_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/dhamaar/taal_dhamaar_200bpm.ogg", 200)
                        ),
                        24, 240,
                        new Vibhag.Builder(Clap.CLAP, Bol.Ta, 0, 600).add(Bol.Dhin, 600, 600).add(Bol.Kda, 1200, 600).add(Bol.Dhin, 1800, 600).add(Bol.Dhin, 2400, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.DhaGe, 3000, 600).add(Bol.TiRaKiTa, 3600, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.DhaGe, 4200, 600).add(Bol.Tin, 4800, 600).add(Bol.Kda, 5400, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.Tin, 6000, 600).add(Bol.Tin, 6600, 600).add(Bol.Ta, 7200, 600).add(Bol.TiRaKiTa, 7800, 600).build()
                )
        );

        PANCHAM_SAWARI = new TaalGroup("Pancham Sawari (15)",
                new Taal("Punjabi",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/panjtaal/taal_panjtaal_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/panjtaal/taal_panjtaal_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/panjtaal/taal_panjtaal_200bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dhin, 0, 600).add(Bol.Ta, 600, 600).add(Bol.Ka, 1200, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Dhin, 1800, 600).add(Bol.Dhin, 2400, 600).add(Bol.Dha, 3000, 600).add(Bol.Dha, 3600, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Ti, 4200, 600).add(Bol.Tta, 4800, 600).add(Bol.Dhin, 5400, 600).add(Bol.Dhin, 6000, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.Dha, 6600, 600).add(Bol.DhaGe, 7200, 600).add(Bol.NaDha, 7800, 600).add(Bol.TiRaKiTa, 8400, 600).build()
                )
        );

        // This is the only group whose bols differ in length. Within each section a 300 Blank is
        // followed by a 900 bol, so the section still totals 600 + 300 + 900 + 600 = 2400. The
        // next section therefore starts on the same multiple of 2400 as in TeenTaal below.
        CHOTI_TEENTAAL = new TaalGroup("Choti TeenTaal (16)",
                new Taal("Punjabi",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/choti_teentaal/taal_choti_teentaal_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/choti_teentaal/taal_choti_teentaal_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/choti_teentaal/taal_choti_teentaal_200bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dha, 0, 600).add(Bol.Blank, 600, 300).add(Bol.Dhin, 900, 900).add(Bol.Dha, 1800, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Dha, 2400, 600).add(Bol.Blank, 3000, 300).add(Bol.Dhin, 3300, 900).add(Bol.Dha, 4200, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Dha, 4800, 600).add(Bol.Blank, 5400, 300).add(Bol.Tin, 5700, 900).add(Bol.Ta, 6600, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.Ta, 7200, 600).add(Bol.Blank, 7800, 300).add(Bol.Dhin, 8100, 900).add(Bol.Dha, 9000, 600).build()
                )
        );

        TEENTAAL = new TaalGroup("TeenTaal (16)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/teentaal/taal_teentaal_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/teentaal/taal_teentaal_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/teentaal/taal_teentaal_200bpm.ogg", 200)
                        ),
                        24, 600,
                        new Vibhag.Builder(Clap.CLAP, Bol.Dha, 0, 600).add(Bol.Dhin, 600, 600).add(Bol.Dhin, 1200, 600).add(Bol.Dha, 1800, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Dha, 2400, 600).add(Bol.Dhin, 3000, 600).add(Bol.Dhin, 3600, 600).add(Bol.Dha, 4200, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Dha, 4800, 600).add(Bol.Tin, 5400, 600).add(Bol.Tin, 6000, 600).add(Bol.Ta, 6600, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.TiTa, 7200, 600).add(Bol.Dhin, 7800, 600).add(Bol.Dhin, 8400, 600).add(Bol.Dha, 9000, 600).build()
                )
        );

        // This group has a single recording, and its asset is an .m4a file while every other
        // recording here is .ogg. Its sections hold 6 + 6 + 2 + 3 = 17 bols.
        SHIKHAR_TAAL = new TaalGroup("Shikhar Taal (17)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/shikhartaal/taal_shikhartaal_100bpm.m4a", 100)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dha, 0, 600).add(Bol.Blank, 600, 600).add(Bol.Ti, 1200, 600).add(Bol.Ra, 1800, 600).add(Bol.Ki, 2400, 600).add(Bol.Ta, 3000, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Dha, 3600, 600).add(Bol.Ma, 4200, 600).add(Bol.Ti, 4800, 600).add(Bol.Ra, 5400, 600).add(Bol.Ki, 6000, 600).add(Bol.Ta, 6600, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Ta, 7200, 600).add(Bol.Ka, 7800, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.Tir, 8400, 600).add(Bol.Kitt, 9000, 600).add(Bol.Ta, 9600, 600).build()
                )
        );

        // 3 + 4 + 4 + 4 + 4 = 19 bols. The last one starts at 10800 and ends at 11400, which is 19
        // × 600.
        INDER_TAAL = new TaalGroup("Inder Taal (19)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/indertaal/taal_indertaal_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/indertaal/taal_indertaal_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/indertaal/taal_indertaal_200bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dhin, 0, 600).add(Bol.Ta, 600, 600).add(Bol.Ka, 1200, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Dhin, 1800, 600).add(Bol.Dhin, 2400, 600).add(Bol.Dha, 3000, 600).add(Bol.Dha, 3600, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Ti, 4200, 600).add(Bol.Tta, 4800, 600).add(Bol.Dhin, 5400, 600).add(Bol.Dhin, 6000, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.Dha, 6600, 600).add(Bol.Dhin, 7200, 600).add(Bol.Dhin, 7800, 600).add(Bol.Dha, 8400, 600).build(),
                        new Vibhag.Builder(Clap.CLAP4, Bol.Dhin, 9000, 600).add(Bol.DhaGe, 9600, 600).add(Bol.NaDha, 10200, 600).add(Bol.TiRaKiTa, 10800, 600).build()
                )
        );

        TILWADA = new TaalGroup("Tilwada (16)",
                new Taal("Default",
                        new TaalRecordings(
                                new TaalAudio("audio/taals/tilwada/taal_tilwada_60bpm.ogg", 60),
                                new TaalAudio("audio/taals/tilwada/taal_tilwada_100bpm.ogg", 100),
                                new TaalAudio("audio/taals/tilwada/taal_tilwada_149bpm.ogg", 200)
                        ),
                        new Vibhag.Builder(Clap.CLAP, Bol.Dha, 0, 600).add(Bol.TiRaKiTa, 600, 600).add(Bol.Dhin, 1200, 600).add(Bol.Dhin, 1800, 600).build(),
                        new Vibhag.Builder(Clap.CLAP2, Bol.Dha, 2400, 600).add(Bol.Dha, 3000, 600).add(Bol.Tin, 3600, 600).add(Bol.Tin, 4200, 600).build(),
                        new Vibhag.Builder(Clap.WAVE, Bol.Ta, 4800, 600).add(Bol.TiRaKiTa, 5400, 600).add(Bol.Dhin, 6000, 600).add(Bol.Dhin, 6600, 600).build(),
                        new Vibhag.Builder(Clap.CLAP3, Bol.Dha, 7200, 600).add(Bol.Dha, 7800, 600).add(Bol.Dhin, 8400, 600).add(Bol.Dhin, 9000, 600).build()
                )
        );

        // This is assigned after every group it lists. If it moved above any of those assignments,
        // that entry would be captured as null and lookups would throw on it. The entries are
        // ordered by the beat count in their names (4 up to 19), which is why TILWADA sits before
        // SHIKHAR_TAAL even though it is built later. Arrays.asList gives a fixed-size list: add
        // and remove throw UnsupportedOperationException, but set still replaces an entry.
        all = Arrays.asList(PAURI, DADRA, PASHTO, RUPAK, TEEVRA, KEHERVA, BHAJANI_TAAL, MATTA_TAAL, JHAPTAAL,
                SOOLFAAK, BHAANMATI, CHAUTAAL, EKTAAL, ADA_CHOUTALA, DEEPCHANDI, DHAMAAR, PANCHAM_SAWARI,
                CHOTI_TEENTAAL, TEENTAAL, TILWADA, SHIKHAR_TAAL, INDER_TAAL);
    }

    /**
     * This is both the text shown for the group and the key getTaalByName matches. The match
     * includes the "(n)" suffix, so a saved name must carry the same suffix to be found.
     */
    private final String displayName;
    /**
     * A fixed-size list backed by the constructor's varargs array. getStyles hands out this same
     * list rather than a copy.
     */
    private final List<Taal> styles;

    /**
     * The caller must pass at least one style. The constructor does not check this, but
     * getSelectedStyle falls back to styles.get(0), which throws IndexOutOfBoundsException on an
     * empty list.
     */
    private TaalGroup(String displayName, Taal... styles) {
        this.displayName = displayName;
        this.styles = Arrays.asList(styles);
    }

    public static TaalGroup getSelectedTaal() {
        TaalGroup taalGroup = null;
        // Checking contains first means a missing key goes straight to the default instead of
        // passing whatever get returns for an absent key into the name lookup.
        if (PreferenceManager.contains(Tabla.TAAL)) {
            taalGroup = getTaalByName(PreferenceManager.get(Tabla.TAAL));
        }
        // Falls back to TEENTAAL when nothing is saved or the saved name matches no entry in
        // `all`. For example, "Metronome" is not in `all`, so a saved "Metronome" still yields
        // TEENTAAL.
        return taalGroup != null ? taalGroup : TaalGroup.TEENTAAL;
    }

    /**
     * A linear scan over `all` using an exact, case-sensitive String.equals. It returns the first
     * match, or null if none matches. A null name also yields null, because String.equals(null) is
     * false.
     */
    public static TaalGroup getTaalByName(String name) {
        for(TaalGroup taalGroup: all) {
            if (taalGroup.getDisplayName().equals(name)) {
                return taalGroup;
            }
        }
        return null;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Uses one preference key shared by every group, so a style name saved while one group was
     * active is tried against whichever group this is called on. Example: with "Punjabi" saved,
     * calling this on TEENTAAL finds no style of that name and returns its first style, "Default".
     * On DHAMAAR the same call returns its "Punjabi" style.
     */
    public Taal getSelectedStyle() {
        Taal style = null;
        if (PreferenceManager.contains(Tabla.TAAL_STYLE)) {
            style = getStyleByName(PreferenceManager.get(Tabla.TAAL_STYLE));
        }
        return style != null ? style : styles.get(0);
    }

    /**
     * Works the same way as getTaalByName but searches only this group's styles. It returns null
     * when the name is absent or null, and getSelectedStyle turns that null into the first style.
     */
    public Taal getStyleByName(String name) {
        for(Taal style: styles) {
            if (style.getDisplayName().equals(name)) {
                return style;
            }
        }
        return null;
    }

    /**
     * Returns the internal list itself. A set on it changes this group's styles for every caller,
     * while add or remove throws because the list is fixed-size.
     */
    public List<Taal> getStyles() {
        return styles;
    }

    @Override
    public String toString() {
        // Returns the same string getTaalByName matches, so String.valueOf(group) can be passed
        // straight back to look the group up again.
        return displayName;
    }
}
