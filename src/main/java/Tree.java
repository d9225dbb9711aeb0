/*
 * Holds one bucket of dictionary entries in parallel fixed-size arrays. Each insertNode call
 * writes a new entry at slot counters and then advances counters. getAllWords returns the whole
 * array, of which only the first counters slots are filled.
 */
import java.util.Vector;

public class Tree {

    final int size1 = 1000;
    final int size2 = 29;
    public int countingNode = 0;

    public StringBuffer[] getAllWords() {
        return realWord;
    }
    final int maxWords = 500;
    public short counters = 0;
    public short currentNode = 0;
    public Vector names = new Vector();
    public int[] byte_begin = new int[maxWords];
    public int[] byte_length = new int[maxWords];
    public short[] sound_data = new short[maxWords];
    public short[] meaningFileName = new short[maxWords];
    public StringBuffer[] realWord = new StringBuffer[maxWords];

    public int numberOfWords() {

        return counters;
    }

    public Tree(char startDigit) {
    }

    public void insertNode(String index, int middleDigit, int byteBegin, int byteLength, String sounds, String meanings, String real_word) {
        // The name is added before the parses, so a NumberFormatException leaves names one entry
        // longer than counters.
        names.addElement(index);
        // A call made when counters already equals maxWords (500) throws
        // ArrayIndexOutOfBoundsException.
        this.byte_begin[counters] = byteBegin;
        this.byte_length[counters] = byteLength;
        this.sound_data[counters] = Short.parseShort(sounds);
        this.meaningFileName[counters] = Short.parseShort(meanings);
        this.realWord[counters] = new StringBuffer(real_word);
        counters++;
    }
}
