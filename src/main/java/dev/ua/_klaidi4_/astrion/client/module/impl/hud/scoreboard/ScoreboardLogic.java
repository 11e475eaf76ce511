/*
 * Builds the lines and scores for the sidebar scoreboard and hands them to
 * ScoreboardUI.renderBoard. renderRealScoreboard reads entries from an objective's scoreboard,
 * filters and sorts them, keeps at most 15, and adds each owner's team prefix and suffix.
 * renderDummyScoreboard supplies fixed sample lines for preview. Both pass lines and scores as
 * parallel lists, where index i of each belongs to the same row.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9011;

public class ScoreboardLogic {
    private final ScoreboardSettings settings;
    private final ScoreboardUI ui;

    public ScoreboardLogic(ScoreboardModule module, ScoreboardSettings settings) {
        this.settings = settings;
        this.ui = new ScoreboardUI(module, settings);
    }

    public ScoreboardUI getUI() { return ui; }

    public void renderRealScoreboard(class_332 context, class_266 objective) {
        class_269 scoreboard = objective.method_1117();
        Collection<class_9011> collection = scoreboard.method_1184(objective);

        // Drops entries whose owner name is null or starts with "#", so those owners never appear
        // on the board.
        List<class_9011> list = collection.stream()
                .filter(score -> score.comp_2127() != null && !score.comp_2127().startsWith("#"))
                .collect(Collectors.toList());

        // Sorts ascending by score, breaking ties by name in reverse case-insensitive order; for
        // example scores 5, 3, 5 sort as 3 and then the two 5s.
        list.sort((s1, s2) -> {
            if (s1.comp_2128() != s2.comp_2128()) return Integer.compare(s1.comp_2128(), s2.comp_2128());
            return s2.comp_2127().compareToIgnoreCase(s1.comp_2127());
        });

        // After the ascending sort the last 15 entries are the highest scores, so only those are
        // kept.
        if (list.size() > 15) {
            list = new ArrayList<>(list.subList(list.size() - 15, list.size()));
        }

        // Reversed so the highest score is first and is drawn at the top.
        Collections.reverse(list);

        List<class_2561> lines = new ArrayList<>();
        List<String> scores = new ArrayList<>();

        for (class_9011 score : list) {
            String scoreName = score.comp_2127();
            class_268 team = scoreboard.method_1164(scoreName);

            class_2561 lineText;
            // A team member's line is the team prefix, then the name, then the team suffix.
            if (team != null) {
                lineText = class_2561.method_43470("")
                        .method_10852(team.method_1144())
                        .method_10852(class_2561.method_43470(scoreName))
                        .method_10852(team.method_1136());
            } else {
                lineText = class_2561.method_43470(scoreName);
            }

            lines.add(lineText);
            scores.add(String.valueOf(score.comp_2128()));
        }

        ui.renderBoard(context, objective.method_1114(), lines, scores);
    }

    public void renderDummyScoreboard(class_332 context) {
        class_310 mc = class_310.method_1551();
        // Uses a placeholder name when no player is loaded, such as in a menu.
        String localPlayerName = mc.field_1724 != null ? mc.field_1724.method_5477().getString() : "AstrionUser";

        List<class_2561> dummyLines = Arrays.asList(
                class_2561.method_43470("§7Player: §b" + localPlayerName),
                class_2561.method_43470("§7Rank: §aVIP+"),
                class_2561.method_43470("§7Clan: §8None"),
                class_2561.method_43470(" "),
                class_2561.method_43470("§7Ping: §b24 §7ms"),
                class_2561.method_43470("§7Kills: §c127"),
                class_2561.method_43470("§7Deaths: §c34"),
                class_2561.method_43470("  "),
                class_2561.method_43470("§7Cubes: §c19"),
                class_2561.method_43470("§7Sapphires: §6977"),
                class_2561.method_43470("§7Coins: §e$12,500")
        );

        // Lines and scores are reversed together, so their pairing is kept and the list starts
        // with the last sample line paired with "1".
        List<String> dummyScores = Arrays.asList("11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1");
        List<class_2561> reversedLines = new ArrayList<>(dummyLines);
        List<String> reversedScores = new ArrayList<>(dummyScores);
        Collections.reverse(reversedLines);
        Collections.reverse(reversedScores);

        ui.renderBoard(context, class_2561.method_43470("§6Astrion §fNetwork"), reversedLines, reversedScores);
    }
}
