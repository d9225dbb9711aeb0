import java.util.Vector;

public class Tree {

    final int size1 = 1000;
    final int size2 = 29;
    public int countingNode = 0;

    /**
     * This is the backing array; slots from numberOfWords() up are null, so callers copy only that
     * many.
     */
    public StringBuffer[] getAllWords() {
        return realWord;
    }
    final int size3 = 500;
    public short counters = 0;
    public short currentNode = 0;
    public Vector AL = new Vector<>();
    /**
     * These arrays run in parallel, indexed by insertion order, and hold at most 500 words.
     */
    public int[] byte_begin = new int[size3];
    public int[] byte_length = new int[size3];
    public short[] sound_data = new short[size3];
    public short[] meaningFileName = new short[size3];
    public StringBuffer[] realWord = new StringBuffer[size3];

    public int numberOfWords() {

        return (int) (counters);
    }

    public Tree(char startDigit) {
    }

    /**
     * sounds and meanings must parse as short.
     */
    public void insertNode(java.lang.String index, int middleDigit, int pre, int next_index, java.lang.String sounds, java.lang.String meanings, java.lang.String real_word) {
        AL.addElement(index);
        this.byte_begin[counters] = pre;
        this.byte_length[counters] = next_index;
        this.sound_data[counters] = Short.parseShort(sounds);
        this.meaningFileName[counters] = Short.parseShort(meanings);
        this.realWord[counters] = new StringBuffer(real_word);
        counters++;
    }
}
