// Stand-in of the game's ScoreboardEntry (not the real game): a holder and its score.
package net.minecraft;

public record class_9011(String comp_2127, int comp_2128) {}
