/*
 * Runs the script of src/main/assets/0.htm in Rhino against a small fake DOM whose elements only
 * record attributes. Calls to alert() are collected into a Java list. Each test calls the page's
 * functions through js() and reads the route reports back with last(), split into their four
 * fields.
 */
package com.talvetix.mosmetro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** Runs the map page's own script in Rhino, with only the few document calls that it makes. */
public class MapPageTest {
    /**
     * getElementById and createElementNS both return a new Element, so attributes persist only on
     * objects the script keeps, such as ring and marks. setAttribute stores String(v), so numbers
     * are read back as strings.
     */
    private static final String DOCUMENT = "function Element() { this.attributes = {}; }\n"
            + "Element.prototype.setAttribute = function (k, v) { this.attributes[k] = String(v); };\n"
            + "Element.prototype.appendChild = function () {};\n"
            + "var document = { getElementById: function () { return new Element(); },"
            + " createElementNS: function () { return new Element(); } };\n"
            + "function alert(message) { alerts.add(String(message)); }\n";

    private final List<String> alerts = new ArrayList<>();
    private Context cx;
    private Scriptable scope;

    @Before
    public void loadPage() throws Exception {
        String page = Files.readString(Paths.get("src/main/assets/0.htm"));
        // Takes the text between the first <script> and the first </script>; 8 is the length of
        // "<script>".
        String script = page.substring(page.indexOf("<script>") + 8, page.indexOf("</script>"));
        cx = Context.enter();
        scope = cx.initStandardObjects();
        ScriptableObject.putProperty(scope, "alerts", Context.javaToJS(alerts, scope));
        js(DOCUMENT);
        // The fake DOM is evaluated first, so document and alert exist when the page script's top
        // level runs.
        js(script);
    }

    @After
    public void exit() {
        Context.exit();
    }

    private String js(String code) {
        return Context.toString(cx.evaluateString(scope, code, "0.htm", 1, null));
    }

    private String[] last() {
        // The regex matches backslash, S, slash, and the limit -1 keeps empty fields, so
        // "\S/\S/0\S/x" gives ["", "", "0", "x"].
        return alerts.get(alerts.size() - 1).split("\\\\S/", -1);
    }

    @Test
    public void tapsOnTwoStationsReportTheQuickestRoute() {
        js("showRouteInfo()");
        assertArrayEquals(new String[] {"", "", "0", "Маршрут не построен"}, last());

        // A second tap on the same station reports an error, while the first tap alerts nothing.
        // The alerts are therefore: 0 not built, 1 error, 2 route, 3 repeat.
        js("marks['Сокольники'].onclick(); marks['Сокольники'].onclick()");
        assertArrayEquals(new String[] {"", "", "0", "Выберите другую станцию"}, last());

        // The first station stays selected after the error, so this tap builds the route from
        // Сокольники.
        js("marks['Курская'].onclick()");
        String[] route = last();
        assertEquals("Сокольники", route[0]);
        assertEquals("Курская", route[1]);
        assertEquals("0", route[2]);
        assertTrue(route[3], route[3].contains("Время в пути: 10 мин.\nПересадок: 1\n"
                + "1. Сокольническая линия: Сокольники → Комсомольская, остановок: 2\n"
                + "2. Кольцевая линия: Комсомольская → Курская, остановок: 1"));

        js("showRouteInfo()");
        assertEquals(alerts.get(2), alerts.get(3));
    }

    @Test
    public void highlightAndRestoredRoutes() {
        js("highlight('Лубянка')");
        assertEquals("visible", js("ring.attributes.visibility"));
        assertEquals(js("marks['Лубянка'].attributes.cx"), js("ring.attributes.cx"));
        js("highlight('Снять выделение')");
        assertEquals("hidden", js("ring.attributes.visibility"));

        // A restored route is reported with flag 1, and a later showRouteInfo reports the same
        // route with flag 0.
        js("showRouteImages('Таганская', 'Киевская')");
        assertEquals("1", last()[2]);
        assertTrue(last()[3].contains("Время в пути: 10 мин.\nПересадок: 0"));
        js("showRouteInfo()");
        assertEquals("0", last()[2]);
        assertEquals("Таганская", last()[0]);
    }
}
