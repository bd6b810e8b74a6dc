package com.jaldazo.android.nl_music_widgets;

/**
 * Per-note quiz statistics. Through the empty constructor, string fields stay null and numeric
 * fields stay zero until set.
 */
public class StatsRecord {

    //private variables
    private int _id;
    private String _note_name;
    private String _snote;
    private int _correct;
    private int _wrong;
    private int _staveline;
    private int _midi;
    private String _incidental;
    private String _clef;
    private float _percentage;
    /**
     * Held as a long, unlike the int time taken below, so both values must keep their own types
     * when passed to or from the constructor.
     */
    private long _mra; // mean reaction average
    private int _ttc; // time taken

    // Empty constructor
    public StatsRecord() {
    }

    // constructor
    public StatsRecord(int id, String name, String sname, int correct, int wrong, int staveline, String incidental, int midi_val, String clef, float percentage, long mra, int ttc ) {
        // The constructor takes correct before wrong, although it assigns them in the other order.
        // Callers must pass arguments in the parameter order.
        this._id = id;
        this._note_name = name;
        this._snote = sname;
        this._wrong = wrong;
        this._correct = correct;
        this._staveline = staveline;
        this._incidental = incidental;
        this._midi = midi_val;
        this._clef = clef;
        // Stored exactly as given. Nothing here derives it from correct and wrong, so the caller
        // has to keep it consistent with them.
        this._percentage = percentage;
        this._mra = mra;
        this._ttc = ttc;
    }


    // getting ID
    public int getID() {
        return this._id;
    }

    // setting id
    public void setID(int id) {
        this._id = id;
    }

    // getting name of note
    public String getName() {
        return this._note_name;
    }

    // setting name of note
    public void setName(String name){
        this._note_name = name;
    }

    // getting second name of note
    public String getSname() {
        return this._snote;
    }

    // setting second name of note
    public void setSname(String name){
        this._snote = name;
    }

    // getting incidental
    public String getIncidental() {
        return this._incidental;
    }

    // setting incidental
    public void set_incidental(String name){
        this._incidental = name;
    }

    // getting correct score
    public int getCorrect() {
        return this._correct;
    }

    // setting correct score
    public void setCorrect(int correct){
        this._correct = correct;
    }

    // getting wrong score
    public int getWrong() {
        return this._wrong;
    }

    // setting wrong score
    public void setWrong(int wrong){
        this._wrong = wrong;
    }

    // getting staveline
    public int getStaveline() {
        return this._staveline;
    }

    // setting staveline number
    public void set_staveline(int staveline){
        this._staveline = staveline;
    }

    // getting midi_val stat
    public int get_midi() {
        return this._midi;
    }

    // setting midi_value
    public void set_midi(int midival){
        this._midi = midival;
    }

    // getting clef
    public String getClef() {
        return this._clef;
    }

    // setting clef
    public void setClef(String clef){
        this._clef = clef;
    }

    // getting percentage correct to wrong.
    public float getPercentage() {
        return this._percentage;
    }

    // setting _percentage
    public void setPercentage(float pc){
        this._percentage = pc;
    }

    // Mean Reaction Average getter
    public long get_mra() {
        return _mra;
    }

    // Mean Reaction Average Setter
    public void set_mra(long _mra) {
        this._mra = _mra;
    }

    // Time taken to decide getter
    public int get_ttc() {
        return _ttc;
    }

    // Time taken to decide setter
    public void set_ttc(int _ttc) {
        this._ttc = _ttc;
    }
}
