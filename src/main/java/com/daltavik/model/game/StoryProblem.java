/*
 * Describes one problem, built with a fluent chain. withDisplayedExamples starts the chain, and
 * every later call adds hidden examples, keys, given tokens or reward data and returns the same
 * object. ProblemFragment shows and checks the displayed examples first, and the hidden ones only
 * once all of those pass. getKeys merges single tokens and whole token types into the Hackpad's
 * key list.
 */
package com.daltavik.model.game;

import com.daltavik.interpreter.lexer.Token;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A problem of a scenario: its examples, the Hackpad keys it offers and what solving it brings.
 * Lists are copied when added, since Problems goes on changing its own.
 */
public class StoryProblem {

    private final int scenarioIndex;
    private final String title;
    /**
     * These four lists are final and only appended to, so repeated add calls grow them rather than
     * replace them.
     */
    private final List<Example> displayedExamples = new ArrayList<>();
    private final List<Example> hiddenExamples = new ArrayList<>();
    private final List<Token> includedTokens = new ArrayList<>();
    private final List<Token.Type> includedTokenTypes = new ArrayList<>();
    /**
     * This field and the five after it stay null until their setter runs, and their getters then
     * return null.
     */
    private List<Token> newGivenTokens;
    private List<Token> rewards;
    private CharSequence rewardUsage;
    private String rewardUsageComment;
    private CharSequence givenTokenUsage;
    private String givenTokenUsageComment;

    private StoryProblem(int scenarioIndex, String title) {
        this.scenarioIndex = scenarioIndex;
        this.title = title;
    }

    /**
     * The arguments alternate input and output, e.g. "1", "true", "3", "false" gives two examples.
     */
    public static StoryProblem withDisplayedExamples(int index, int scenarioIndex, String title, Object... inputThenOutput) {
        StoryProblem problem = new StoryProblem(scenarioIndex, title);
        addExamples(problem.displayedExamples, inputThenOutput);
        return problem;
    }

    /**
     * Hidden examples are only checked by ProblemFragment.run after all displayed ones pass, and
     * they are never shown unless one fails.
     */
    public StoryProblem andHiddenExamples(Object... inputThenOutput) {
        addExamples(hiddenExamples, inputThenOutput);
        return this;
    }

    private static void addExamples(List<Example> examples, Object[] inputThenOutput) {
        // Reads the array in pairs; i + 1 < length drops an unpaired last item, so five arguments
        // give two examples.
        for (int i = 0; i + 1 < inputThenOutput.length; i += 2) {
            examples.add(new Example(inputThenOutput[i], inputThenOutput[i + 1]));
        }
    }

    public StoryProblem addIncludedTokens(List<Token> tokens) {
        // addAll copies the elements, so later changes to the caller's list do not reach this one.
        includedTokens.addAll(tokens);
        return this;
    }

    public StoryProblem addIncludedTokenTypes(List<Token.Type> types) {
        includedTokenTypes.addAll(types);
        return this;
    }

    public StoryProblem addNewGivenTokens(List<Token> tokens) {
        // Replaces any earlier given tokens with a copy of the list.
        newGivenTokens = new ArrayList<>(tokens);
        return this;
    }

    public StoryProblem addRewards(Token... tokens) {
        // Replaces any earlier rewards; Arrays.asList gives a fixed-size list backed by the
        // varargs array.
        rewards = Arrays.asList(tokens);
        return this;
    }

    public StoryProblem addRewardUsage(CharSequence usage) {
        rewardUsage = usage;
        return this;
    }

    public StoryProblem addRewardUsageComment(String comment) {
        rewardUsageComment = comment;
        return this;
    }

    public StoryProblem addGivenTokenUsage(CharSequence usage) {
        givenTokenUsage = usage;
        return this;
    }

    public StoryProblem addGivenTokenUsageComment(String comment) {
        givenTokenUsageComment = comment;
        return this;
    }

    /**
     * The Hackpad's keys: the included tokens, then every token of each included type, each once.
     */
    public List<Token> getKeys() {
        // The LinkedHashSet keeps first-insertion order and drops repeats by Token.equals. For
        // example, an included var_a followed by the type VARIABLE gives var_a, input, var_b, with
        // var_a kept once, in its included place.
        Set<Token> keys = new LinkedHashSet<>(includedTokens);
        for (Token.Type type : includedTokenTypes) {
            keys.addAll(type.getTokens());
        }
        // A new list on every call, so callers may change it freely.
        return new ArrayList<>(keys);
    }

    public int getScenarioIndex() {
        return scenarioIndex;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the live list, whose order matches the example rows that ProblemFragment builds.
     */
    public List<Example> getDisplayedExamples() {
        return displayedExamples;
    }

    public List<Example> getHiddenExamples() {
        return hiddenExamples;
    }

    public List<Token> getNewGivenTokens() {
        return newGivenTokens;
    }

    public List<Token> getRewards() {
        return rewards;
    }

    public CharSequence getRewardUsage() {
        return rewardUsage;
    }

    public String getRewardUsageComment() {
        return rewardUsageComment;
    }

    public CharSequence getGivenTokensUsageCode() {
        return givenTokenUsage;
    }

    public String getGivenTokenUsageComment() {
        return givenTokenUsageComment;
    }
}
