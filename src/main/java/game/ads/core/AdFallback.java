package game.ads.core;

/** The channel that sells the game's items when one is set; GameAdApi's buy asks it instead of its own dialog. */
public interface AdFallback {
}
