package sg.cylera.sdkosp;

/**
 * Stand-in for the data-binding compiler's generated BR: the ids of the binding variables. _all
 * (0) stands for every property at once.
 */
public class BR {
    public static final int _all = 0;

    public static final int clickListener = 1;

    public static final int listener = 2;
}
