package app.core.common.network.state;

public interface NetworkStateListener {

    /**
     * @param changed true when availability differs from the last state
     */
    void onNetworkChanged(boolean networkAvailable, boolean changed);
}
