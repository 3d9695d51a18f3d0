/*
 * Implements a small language for puzzle examples: a recursive-descent parser turns the token list
 * into Node closures, and evaluating those closures against a Scope runs the program. runOnExample
 * parses every statement before running any, so syntax errors surface before side effects, then
 * binds the example's input to the variable input and evaluates. Parser state (position) and run
 * state (steps, defined custom functions, drawing surface) live on one Interpreter per run. A
 * return statement is thrown as Return to unwind to the enclosing body, and each loop pass and
 * function call counts against STEP_LIMIT.
 */
package com.daltavik.interpreter;

import com.daltavik.interpreter.graphics.ProblemOutputDrawingSurface;
import com.daltavik.interpreter.lexer.Function;
import com.daltavik.interpreter.lexer.Method;
import com.daltavik.interpreter.lexer.Token;
import com.daltavik.interpreter.lexer.Token.Type;
import com.daltavik.interpreter.lexer.Variable;
import com.daltavik.model.game.Example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Parses a program's tokens into a tree of nodes and runs it on one input. Values are Integer,
 * Boolean, String, List, functions, and null for nothing.
 */
public class Interpreter {

    /** Loop passes and calls that one run may make. */
    public static final int STEP_LIMIT = 100000;
    /**
     * Precedence from lowest to highest: binary(level) descends one row per level, so "*" and "/"
     * bind tighter than "+" and "-", which bind tighter than comparisons, then "&&", then "||";
     * operators within a row are left-associative.
     */
    private static final String[][] BINARY_LEVELS = {{"||"}, {"&&"}, {"==", "!=", "<", ">", "<=", ">="},
            {"+", "-"}, {"*", "/"}};

    /**
     * Each parsed construct is a closure that computes its value against a scope when run;
     * statement nodes mostly return null, and run ignores what they return.
     */
    private interface Node {
        Object eval(Scope scope);
    }

    /** A call's own variables, and the value of its last expression statement. */
    private static final class Scope {
        /**
         * A custom function call gets a fresh Scope, so its body sees only its parameters and not
         * the caller's variables; blocks of if, while and foreach share the scope they run in.
         */
        final Map<String, Object> variables = new HashMap<>();
        /**
         * Only expression statements set this, and body returns it when no return statement runs,
         * so a program's result is the value of the last expression statement it ran.
         */
        Object last;
    }

    private static final class Return extends RuntimeException {
        final Object value;

        Return(Object value) {
            // No message, no suppression and no stack trace, since this only carries a value up to
            // body and is thrown on every return.
            super(null, null, false, false);
            this.value = value;
        }
    }

    /** A custom function (body) or a function value (expression). */
    private static final class FunctionValue {
        /**
         * A named definition has a body and no expression; a function value written with an arrow
         * has an expression and no body, and call checks the expression first.
         */
        final List<String> parameters;
        final List<Node> body;
        final Node expression;

        FunctionValue(List<String> parameters, List<Node> body, Node expression) {
            this.parameters = parameters;
            this.body = body;
            this.expression = expression;
        }

        @Override
        public String toString() {
            return "function";
        }
    }

    /** A variable, or an item of a list: what can be assigned and incremented. */
    private final class Place implements Node {
        final String name;
        final Node list, index;

        Place(String name, Node list, Node index) {
            this.name = name;
            this.list = list;
            this.index = index;
        }

        @Override
        public Object eval(Scope scope) {
            if (list == null) {
                // A variable never assigned reads as null, which number treats as 0, so x++ on a
                // fresh x gives 1.
                return scope.variables.get(name);
            }
            List<Object> items = list(list.eval(scope));
            // index turns an out-of-range position into a message for the player before the list
            // is touched.
            return items.get(index(items, number(index.eval(scope))));
        }

        void set(Scope scope, Object value) {
            if (list == null) {
                scope.variables.put(name, value);
            } else {
                List<Object> items = list(list.eval(scope));
                // The item is replaced in the list object itself, so every variable holding the
                // same list sees the change.
                items.set(index(items, number(index.eval(scope))), value);
            }
        }
    }

    private final List<Token> tokens;
    private final Map<String, FunctionValue> functions = new HashMap<>();
    /**
     * draw calls in the program mark pixels here; runOnExample returns this surface instead of the
     * result when the example expects a drawing.
     */
    private final ProblemOutputDrawingSurface surface = new ProblemOutputDrawingSurface();
    private int position;
    /**
     * Counted across the whole run, nested calls included, so the limit bounds total work rather
     * than each loop.
     */
    private int steps;

    private Interpreter(List<Token> tokens) {
        this.tokens = tokens;
    }

    /**
     * Runs the code on the example's input. The output is the run's result, or its drawing where
     * the example expects one.
     */
    public static Object runOnExample(List<Token> code, Example example) {
        Interpreter interpreter = new Interpreter(code);
        List<Node> program = new ArrayList<>();
        // Each statement call consumes at least one token or throws, so this loop ends.
        while (interpreter.position < code.size()) {
            program.add(interpreter.statement());
        }
        Scope scope = new Scope();
        // Converted with valueOf so a Character input becomes a text and an array becomes a list,
        // the same forms the program works with.
        scope.variables.put(Variable.INPUT.name().toLowerCase(Locale.ROOT), valueOf(example.getInput()));
        Object result;
        try {
            result = interpreter.body(program, scope);
        } catch (StackOverflowError e) {
            throw new InterpreterException("Too many calls inside each other");
        }
        return example.getOutput() instanceof ProblemOutputDrawingSurface ? interpreter.surface : result;
    }

    public static boolean isRight(Object output, Example example) {
        // Objects.equals compares Integers by value, lists item by item and surfaces by pixels, so
        // a computed list of 1 and 2 matches an expected Object[] holding 1 and 2 once valueOf has
        // made it a list.
        return Objects.equals(output, valueOf(example.getOutput()));
    }

    /** An example's value in the language: a Character is a text, an array a list. */
    public static Object valueOf(Object example) {
        if (example instanceof Character) {
            return example.toString();
        }
        // Nested arrays become nested lists, since each item goes through valueOf again.
        if (example instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Object[]) example) {
                list.add(valueOf(item));
            }
            return list;
        }
        return example;
    }

    /**
     * Formats a value for messages: nothing for null, texts in quotes, lists in brackets with each
     * item formatted in turn, so a list of "a" and 2 reads ["a", 2].
     */
    public static String format(Object value) {
        if (value == null) {
            return "nothing";
        }
        if (value instanceof String) {
            return "\"" + value + "\"";
        }
        if (value instanceof Object[] || value instanceof Character) {
            return format(valueOf(value));
        }
        if (value instanceof List) {
            StringBuilder text = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                // A length above 1 means something follows the "[", so every item but the first
                // gets a comma before it.
                text.append(text.length() > 1 ? ", " : "").append(format(item));
            }
            return text.append("]").toString();
        }
        return value.toString();
    }

    // ---- parser

    private Token peek() {
        // null marks the end of the tokens; every parser method treats it as end of code.
        return position < tokens.size() ? tokens.get(position) : null;
    }

    private boolean at(Type type) {
        return peek() != null && peek().getType() == type;
    }

    private boolean accept(Type type) {
        if (at(type)) {
            position++;
            return true;
        }
        return false;
    }

    /**
     * The message names the type in words, e.g. a missing CLOSE_BRACE at the end reads "Syntax
     * error: close brace expected at the end".
     */
    private Token expect(Type type) {
        if (!at(type)) {
            throw new InterpreterException("Syntax error: " + type.name().toLowerCase(Locale.ROOT).replace('_', ' ')
                    + " expected " + (peek() == null ? "at the end" : "before " + peek()));
        }
        return tokens.get(position++);
    }

    private List<Node> block() {
        expect(Type.OPEN_BRACE);
        List<Node> statements = new ArrayList<>();
        while (!accept(Type.CLOSE_BRACE)) {
            // An unclosed block would otherwise reach statement() at the end of code; expect
            // reports the missing brace instead.
            if (peek() == null) {
                expect(Type.CLOSE_BRACE);
            }
            statements.add(statement());
        }
        return statements;
    }

    private Node statement() {
        if (accept(Type.IF)) {
            final Node condition = expression();
            final List<Node> then = block();
            // "else if" parses the inner if as one statement, so an else-if chain needs no extra
            // braces.
            final List<Node> otherwise = !accept(Type.ELSE) ? Collections.<Node>emptyList()
                    : at(Type.IF) ? Collections.singletonList(statement()) : block();
            // The condition must be a Boolean; truth rejects anything else, so 0 or null is an
            // error, not false.
            return s -> run(truth(condition.eval(s)) ? then : otherwise, s);
        }
        if (accept(Type.WHILE)) {
            final Node condition = expression();
            final List<Node> body = block();
            return s -> {
                while (truth(condition.eval(s))) {
                    // The step is taken before each pass, so a loop that would make 100001 passes
                    // stops with the step-limit message.
                    step();
                    run(body, s);
                }
                return null;
            };
        }
        if (accept(Type.FOREACH)) {
            final String name = expect(Type.VARIABLE).getText();
            expect(Type.IN);
            final Node items = expression();
            final List<Node> body = block();
            return s -> {
                // items works on a copy, so pushing to the list inside the body does not add
                // passes; a text goes letter by letter, and the loop variable keeps the last item
                // after the loop.
                for (Object item : items(items.eval(s))) {
                    step();
                    s.variables.put(name, item);
                    run(body, s);
                }
                return null;
            };
        }
        // Two-token lookahead: a definition token followed by a custom function name is a named
        // definition; otherwise primary reads it as a function value with an arrow.
        if (at(Type.FUNCTION_DEFINITION) && position + 1 < tokens.size()
                && tokens.get(position + 1).getType() == Type.CUSTOM_FUNCTION) {
            position++;
            final String name = expect(Type.CUSTOM_FUNCTION).getText();
            final FunctionValue function = new FunctionValue(parameters(), block(), null);
            // Defining happens when the statement runs, not when it is parsed, so a call placed
            // before its definition fails with "is not defined"; definitions are shared by the
            // whole run, including calls from other functions.
            return s -> functions.put(name, function);
        }
        final Node node;
        if (accept(Type.SEMICOLON)) {
            return s -> null;
        } else if (accept(Type.RETURN)) {
            // A bare return, directly followed by ";", "}" or the end, returns nothing.
            final Node value = at(Type.SEMICOLON) || at(Type.CLOSE_BRACE) || peek() == null ? null : expression();
            node = s -> {
                throw new Return(value == null ? null : value.eval(s));
            };
        } else {
            final Node expression = expression();
            // Storing every expression statement's value in last is what makes the final
            // expression the result of the program or function.
            node = s -> s.last = expression.eval(s);
        }
        // A semicolon may be left out before "}" or at the end of code; anywhere else expect
        // reports the missing one.
        if (!accept(Type.SEMICOLON) && !at(Type.CLOSE_BRACE) && peek() != null) {
            expect(Type.SEMICOLON);
        }
        return node;
    }

    private List<String> parameters() {
        List<String> parameters = new ArrayList<>();
        if (at(Type.VARIABLE)) {
            do {
                parameters.add(expect(Type.VARIABLE).getText());
            } while (accept(Type.COMMA));
        }
        return parameters;
    }

    private Node expression() {
        Node left = binary(0);
        if (accept(Type.ASSIGN)) {
            // The left side is parsed as an ordinary expression first, and only a Place, a
            // variable or list item, may then be assigned.
            if (!(left instanceof Place)) {
                throw new InterpreterException("Syntax error: only a variable or a list item can take =");
            }
            final Place place = (Place) left;
            // Parsing the right side with expression again makes assignment right-associative: a =
            // b = 3 stores 3 in b, then in a, and yields 3.
            final Node right = expression();
            return s -> {
                Object value = right.eval(s);
                place.set(s, value);
                return value;
            };
        }
        return left;
    }

    private Node binary(int level) {
        if (level == BINARY_LEVELS.length) {
            return unary();
        }
        Node left = binary(level + 1);
        while (peek() != null && Arrays.asList(BINARY_LEVELS[level]).contains(peek().getText())) {
            final String operator = tokens.get(position++).getText();
            // The loop wraps left each time, building a left-nested tree: 10 - 3 - 2 evaluates as
            // (10 - 3) - 2 = 5.
            final Node l = left, r = binary(level + 1);
            left = s -> operate(operator, l, r, s);
        }
        return left;
    }

    private Node unary() {
        // A leading "-" is matched by its text and negates the operand; it binds tighter than any
        // binary operator, so -2 * 3 is (-2) * 3.
        if (peek() != null && peek().getText().equals("-")) {
            position++;
            final Node value = unary();
            return s -> -number(value.eval(s));
        }
        // A unary-operator token flips a Boolean and, like if, rejects anything that is not true
        // or false.
        if (accept(Type.UNARY_OPERATOR)) {
            final Node value = unary();
            return s -> !truth(value.eval(s));
        }
        Node node = primary();
        // Suffixes chain left to right on the primary, so an index can be followed by a method,
        // e.g. a[0].length, or by ++.
        while (true) {
            if (at(Type.SUFFIX_OPERATOR)) {
                if (!(node instanceof Place)) {
                    throw new InterpreterException("Syntax error: only a variable or a list item can take " + peek());
                }
                final Place place = (Place) node;
                // The new value is what the expression yields: with x = 4, x++ sets x to 5 and
                // returns 5.
                final int change = tokens.get(position++).getText().equals("++") ? 1 : -1;
                node = s -> {
                    Object value = number(place.eval(s)) + change;
                    place.set(s, value);
                    return value;
                };
            } else if (accept(Type.OPEN_BRACKET)) {
                Node index = expression();
                expect(Type.CLOSE_BRACKET);
                // Indexing yields a Place so the item can then be assigned or incremented.
                node = new Place(null, node, index);
            } else if (accept(Type.DOT)) {
                final Method method = Method.valueOf(expect(Type.METHOD).getText().toUpperCase(Locale.ROOT));
                // Without parentheses the method reads exactly as many arguments as its arity.
                final List<Node> arguments = arguments(method.arity);
                final Node target = node;
                node = s -> method(method, target.eval(s), evaluate(arguments, s));
            } else {
                return node;
            }
        }
    }

    private Node primary() {
        final Token token = peek();
        if (token == null) {
            throw new InterpreterException("Syntax error: the code ends too soon");
        }
        position++;
        final String text = token.getText();
        switch (token.getType()) {
            case NUMBER:
                final Integer number;
                try {
                    // Number tokens hold digits only; a value beyond int range is rejected here,
                    // at parse time, rather than while running.
                    number = Integer.valueOf(text);
                } catch (NumberFormatException e) {
                    throw new InterpreterException(text + " is too large");
                }
                return s -> number;
            case STRING:
                return s -> text.substring(1, text.length() - 1);
            case BOOLEAN:
                return s -> Boolean.valueOf(text);
            case VARIABLE:
                return new Place(text, null, null);
            case OPEN_PARENTHESIS:
                Node inner = expression();
                expect(Type.CLOSE_PARENTHESIS);
                return inner;
            case OPEN_BRACKET:
                final List<Node> items = new ArrayList<>();
                if (!accept(Type.CLOSE_BRACKET)) {
                    do {
                        items.add(expression());
                    } while (accept(Type.COMMA));
                    expect(Type.CLOSE_BRACKET);
                }
                // The items are evaluated into a new list on every run of the literal, so each
                // evaluation yields a separate list that can be changed freely.
                return s -> evaluate(items, s);
            case FUNCTION:
                final Function function = Function.valueOf(text.toUpperCase(Locale.ROOT));
                final List<Node> arguments = arguments(function.arity);
                return s -> function(function, evaluate(arguments, s));
            case CUSTOM_FUNCTION:
                // Calls to custom functions always need parentheses; arguments(0) then reads a
                // list of any length, and the count is checked at call time.
                if (!at(Type.OPEN_PARENTHESIS)) {
                    expect(Type.OPEN_PARENTHESIS);
                }
                final List<Node> values = arguments(0);
                return s -> {
                    // Looked up when the call runs, so a later definition under the same name
                    // changes what later calls run.
                    FunctionValue custom = functions.get(text);
                    if (custom == null) {
                        throw new InterpreterException(text + " is not defined");
                    }
                    return call(custom, evaluate(values, s));
                };
            case FUNCTION_DEFINITION:
                List<String> parameters = parameters();
                expect(Type.ARROW);
                // The value is created once at parse time, so every evaluation yields the same
                // object; when called it sees only its parameters.
                final FunctionValue value = new FunctionValue(parameters, null, expression());
                return s -> value;
            default:
                throw new InterpreterException("Syntax error: unexpected " + text);
        }
    }

    /** ( a , b ), or without parentheses as many arguments as the call takes. */
    private List<Node> arguments(int arity) {
        List<Node> arguments = new ArrayList<>();
        if (accept(Type.OPEN_PARENTHESIS)) {
            if (!accept(Type.CLOSE_PARENTHESIS)) {
                do {
                    arguments.add(expression());
                } while (accept(Type.COMMA));
                expect(Type.CLOSE_PARENTHESIS);
            }
        } else {
            // Without parentheses each argument is a unary expression, so max 1, 2 + 3 parses as
            // max(1, 2) + 3, giving 5.
            for (int i = 0; i < arity; i++) {
                if (i > 0) {
                    expect(Type.COMMA);
                }
                arguments.add(unary());
            }
        }
        return arguments;
    }

    // ---- evaluator

    private Object run(List<Node> statements, Scope scope) {
        // Always null: a block has no value of its own; results come through scope.last or Return.
        for (Node statement : statements) {
            statement.eval(scope);
        }
        return null;
    }

    private Object body(List<Node> statements, Scope scope) {
        // Return is caught only here, so a return inside nested ifs and loops unwinds straight to
        // the program or the function body that holds it.
        try {
            run(statements, scope);
            return scope.last;
        } catch (Return r) {
            return r.value;
        }
    }

    private void step() {
        if (++steps > STEP_LIMIT) {
            throw new InterpreterException("Too many steps: is there an infinite loop?");
        }
    }

    private Object call(FunctionValue function, List<Object> arguments) {
        // Checking the count first is what lets the loop below pair every argument with a
        // parameter.
        checkArguments("function", function.parameters.size(), arguments);
        step();
        Scope scope = new Scope();
        for (int i = 0; i < arguments.size(); i++) {
            scope.variables.put(function.parameters.get(i), arguments.get(i));
        }
        return function.expression != null ? function.expression.eval(scope) : body(function.body, scope);
    }

    private static void checkArguments(String name, int arity, List<Object> arguments) {
        if (arguments.size() != arity) {
            throw new InterpreterException(name + " takes " + arity + " arguments, not " + arguments.size());
        }
    }

    private List<Object> evaluate(List<Node> nodes, Scope scope) {
        List<Object> values = new ArrayList<>();
        for (Node node : nodes) {
            values.add(node.eval(scope));
        }
        return values;
    }

    private Object operate(String operator, Node l, Node r, Scope scope) {
        // "||" and "&&" short-circuit: the right side is not evaluated when the left decides, and
        // both sides must be Booleans.
        if (operator.equals("||")) {
            return truth(l.eval(scope)) || truth(r.eval(scope));
        }
        if (operator.equals("&&")) {
            return truth(l.eval(scope)) && truth(r.eval(scope));
        }
        Object a = l.eval(scope), b = r.eval(scope);
        switch (operator) {
            case "==":
                // Equality works on any values, so 1 == "1" is false, and lists are equal when
                // their items are.
                return Objects.equals(a, b);
            case "!=":
                return !Objects.equals(a, b);
            case "<":
                return compare(a, b) < 0;
            case ">":
                return compare(a, b) > 0;
            case "<=":
                return compare(a, b) <= 0;
            case ">=":
                return compare(a, b) >= 0;
            case "+":
                // Nothing acts as an empty operand: total = total + 5 on an unset total gives 5.
                if (a == null || b == null) {
                    return a == null ? b : a;
                }
                // With a text on either side the other side is formatted and joined: "n=" + 3
                // gives "n=3", while a text inside a list keeps its quotes.
                if (a instanceof String || b instanceof String) {
                    return (a instanceof String ? a : format(a)) + (b instanceof String ? (String) b : format(b));
                }
                if (a instanceof List && b instanceof List) {
                    // A new list, so neither operand changes.
                    List<Object> joined = new ArrayList<>(list(a));
                    joined.addAll(list(b));
                    return joined;
                }
                return number(a) + number(b);
            case "-":
                return number(a) - number(b);
            case "*":
                return number(a) * number(b);
            default:
                // Integer division truncates toward zero: 7 / 2 is 3 and -7 / 2 is -3.
                return number(a) / divisor(number(b));
        }
    }

    private Object function(Function function, List<Object> a) {
        checkArguments(function.name().toLowerCase(Locale.ROOT), function.arity, a);
        switch (function) {
            case ABS:
                return Math.abs(number(a.get(0)));
            case POW:
                // Computed in double and cast back: pow(2, 3) is 8, and pow(2, -1), 0.5, becomes
                // 0.
                return (int) Math.pow(number(a.get(0)), number(a.get(1)));
            case MAX:
                return Math.max(number(a.get(0)), number(a.get(1)));
            case MIN:
                return Math.min(number(a.get(0)), number(a.get(1)));
            case MOD:
                // The result takes the sign of the first argument: mod(-7, 3) is -1.
                return number(a.get(0)) % divisor(number(a.get(1)));
            case DRAW:
                surface.draw(number(a.get(0)), number(a.get(1)));
                return null;
            case WIDTH:
                return ProblemOutputDrawingSurface.WIDTH;
            default:
                return ProblemOutputDrawingSurface.HEIGHT;
        }
    }

    private Object method(Method method, Object target, List<Object> a) {
        checkArguments(method.name().toLowerCase(Locale.ROOT), method.arity, a);
        // is_list works on any value and length on texts too; every other method requires a list.
        if (method == Method.IS_LIST) {
            return target instanceof List;
        }
        if (method == Method.LENGTH && target instanceof String) {
            return ((String) target).length();
        }
        List<Object> list = list(target);
        switch (method) {
            case LENGTH:
                return list.size();
            case PUSH:
                list.add(a.get(0));
                // push, sort, insert and sort_with change the list in place and return that same
                // list, so calls can be chained.
                return list;
            case POP:
                // On an empty list, index(list, -1) throws "Position -1 is outside the list".
                return list.remove(index(list, list.size() - 1));
            case SORT:
                sort(list, null);
                return list;
            case INSERT:
                int at = number(a.get(0));
                // A position equal to the size appends: on [1, 2], insert(2, 9) gives [1, 2, 9],
                // while insert(3, 9) is an error.
                list.add(at == list.size() ? at : index(list, at), a.get(1));
                return list;
            case REMOVE:
                return list.remove(index(list, number(a.get(0))));
            case SORT_WITH:
                sort(list, functionValue(a.get(0)));
                return list;
            default:
                // The remaining method calls the function value on each item and collects the
                // results in a new list, leaving the original unchanged.
                FunctionValue function = functionValue(a.get(0));
                List<Object> mapped = new ArrayList<>();
                for (Object item : list) {
                    mapped.add(call(function, Collections.singletonList(item)));
                }
                return mapped;
        }
    }

    /** Insertion sort: stable, and it asks only whether an item goes before the one in front. */
    private void sort(List<Object> list, FunctionValue before) {
        // An item moves back while it should go before the one in front: with (a, b) -> a > b the
        // list ends up largest first. Each comparison with a function value is a call and counts a
        // step.
        for (int i = 1; i < list.size(); i++) {
            for (int j = i; j > 0 && (before == null ? compare(list.get(j), list.get(j - 1)) < 0
                    : truth(call(before, Arrays.asList(list.get(j), list.get(j - 1))))); j--) {
                Collections.swap(list, j, j - 1);
            }
        }
    }

    private static int compare(Object a, Object b) {
        // Texts compare lexicographically; any other pair must be numbers, so comparing a text
        // with a number is an error.
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return Integer.compare(number(a), number(b));
    }

    private static int number(Object value) {
        // null counts as 0, so unset variables work in arithmetic.
        if (value == null) {
            return 0;
        }
        if (!(value instanceof Integer)) {
            throw new InterpreterException(format(value) + " is not a number");
        }
        return (Integer) value;
    }

    private static int divisor(int value) {
        if (value == 0) {
            throw new InterpreterException("Division by 0");
        }
        return value;
    }

    private static boolean truth(Object value) {
        if (!(value instanceof Boolean)) {
            throw new InterpreterException(format(value) + " is not true or false");
        }
        return (Boolean) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        if (!(value instanceof List)) {
            throw new InterpreterException(format(value) + " is not a list");
        }
        return (List<Object>) value;
    }

    private static FunctionValue functionValue(Object value) {
        if (!(value instanceof FunctionValue)) {
            throw new InterpreterException(format(value) + " is not a function");
        }
        return (FunctionValue) value;
    }

    private static int index(List<Object> list, int index) {
        if (index < 0 || index >= list.size()) {
            throw new InterpreterException("Position " + index + " is outside the list");
        }
        return index;
    }

    private static List<Object> items(Object value) {
        if (value instanceof String) {
            List<Object> letters = new ArrayList<>();
            // Each character becomes a one-letter text, so foreach over "ab" gives "a", then "b".
            for (char letter : ((String) value).toCharArray()) {
                letters.add(String.valueOf(letter));
            }
            return letters;
        }
        return new ArrayList<>(list(value));
    }
}
