package game.ads.core;

/** The game's ad slots; All stands for every other one. */
public enum AdSlot {
    All, Banner, Inter, Video, Native
}
