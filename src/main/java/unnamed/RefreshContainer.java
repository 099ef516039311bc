package unnamed;

/**
 * The layout a RefreshListener is told about when it is asked for more.
 */
public interface RefreshContainer {
}
