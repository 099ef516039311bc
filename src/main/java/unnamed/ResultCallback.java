package unnamed;

/**
 * Receives a load's result, or its failure, on the main thread.
 */
public interface ResultCallback<T> {
    void onResult(T result);

    void onError(AppException e);
}
