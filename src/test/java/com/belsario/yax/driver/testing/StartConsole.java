package com.belsario.yax.driver.testing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.Backend;

/**
 * The start console: boots the app from its launcher and runs the commands of the file named by
 * -Dconsole.script (one a line; see README). Started by ./start, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // the tests' phone
public class StartConsole {
    @Test
    public void run() throws Exception {
        Phone phone = Phone.start();
        for (String line : Files.readAllLines(new File(System.getProperty("console.script")).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 3);
            switch (w[0]) {
                case "screen": System.out.print(phone.screen()); break;
                case "tap": phone.tap(w[1]); break;
                case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                case "back": phone.back(); break;
                case "enter": phone.enter(w[1]); break;
                case "wait": phone.waitInRealTime(w.length > 1 ? Long.parseLong(w[1]) : 1000); break;
                case "scroll": phone.scrollToEnd(w[1]); break;
                case "pull": phone.pull(w[1]); break;
                case "marker": phone.marker(w[1], Integer.parseInt(w[2])); break;
                case "location": phone.location(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
                case "shot":
                case "screenshot": phone.screenshot(new File(w[1])); System.out.println("saved " + w[1]); break;
                case "text": phone.tapText(line.substring(4).trim()); break;
                case "touch": phone.touch(w[1]); break;
                case "key": phone.key(w[1]); break;
                case "hold": phone.holdText(line.substring(4).trim()); break;
                case "pick": phone.pick(line.substring(4).trim()); break;
                case "date": {
                    String[] d = w[1].split("-");
                    phone.pickDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
                    break;
                }
                case "photo": phone.photo(line.substring(5).trim().isEmpty() ? new String[0] : line.substring(5).trim().split("\\s+")); break;
                case "grant":
                    for (String p : line.substring(5).trim().split("\\s+")) phone.grant("android.permission." + p);
                    break;
                // The tester's side, played by the stand-in backend: SMS gateway, back office and passengers.
                case "code": phone.type(w[1], Backend.lastCode(w[2])); break;
                case "driver": {
                    String[] t = line.split("\\s+");
                    System.out.println("driver " + Backend.addDriver(t[1], "Test Driver", t.length > 2 ? t[2] : "TEST01", t.length > 3 ? t[3] : "0"));
                    break;
                }
                case "onduty": {
                    String[] t = line.split("\\s+");
                    Backend.onDuty(t[1], Double.parseDouble(t[2]), Double.parseDouble(t[3]));
                    break;
                }
                case "review": Backend.review(w[1], w.length < 3 || w[2].equals("pass"), "photo unclear"); break;
                case "order": System.out.println("order " + Backend.createOrder(w[1], w.length > 2 && w[2].equals("booked"))); break;
                case "cancel": Backend.cancelOrder(w[1]); break;
                case "pay": Backend.pay(w[1]); break;
                case "chat": Backend.passengerChat(w[1], w[2]); break;
                case "share": {
                    String[] a = line.split("\\s+", 5);
                    Backend.passengerLocation(a[1], a[4], Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                    break;
                }
                case "bill": System.out.println("bill " + Backend.addBill(w[1], w[2], 0, "")); break;
                case "trip": {
                    String[] t = line.split("\\s+");
                    System.out.println("trip " + Backend.trip(t[1], Integer.parseInt(t[2]), t.length > 3 ? Integer.parseInt(t[3]) : 0));
                    break;
                }
                case "link": phone.link(w[1], line.substring(line.indexOf(w[1]) + w[1].length()).trim()); break;
                case "version": Backend.publishVersion(w[1], w.length > 2 && w[2].equals("force")); break;
                default: System.out.println("unknown command: " + w[0]);
            }
        }
    }
}
