package seven.zero.ispp;

/** Only a field type in this program: nothing starts it or calls its subs. */
public class starter {
}
