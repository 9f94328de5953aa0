package to.lodestone.lavaapi.api;

/**
 * How the countdown to the next layer is shown to players.
 */
public enum TimerType {
    NONE,
    ACTION_BAR,
    BOSSBAR
}
