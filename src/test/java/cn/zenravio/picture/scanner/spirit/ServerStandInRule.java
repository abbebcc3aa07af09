/*
 * JUnit rule that runs one AppServerStandIn per test on a private copy of the stub data. before
 * creates the temporary folder, copies the JSON, starts the server on a free port, publishes the
 * server's URL through a system property and initialises AppContextHolder. after undoes this in
 * reverse: it stops the server, clears the property and deletes the folder. editData rewrites the
 * copy in place between requests, so edits never reach the checked-in stub file or another test.
 */
package cn.zenravio.picture.scanner.spirit;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

import cn.misatix.data.http.core.http.HttpHelperImpl;
import server.AppServerStandIn;

/**
 * Starts the app server stand-in on 127.0.0.1 and a free port for one test, on a copy of
 * stubs/server/app-server.json, and points the app's server setting at it. Use as
 * {@code @Rule public ServerStandInRule server = new ServerStandInRule();} in a Robolectric test.
 */
public class ServerStandInRule extends ExternalResource {
    /**
     * The folder is created and deleted by hand rather than used as its own rule, so its lifetime
     * matches this rule's before and after exactly.
     */
    private final TemporaryFolder folder = new TemporaryFolder();
    private File dataFile;
    private AppServerStandIn standIn;

    @Override
    protected void before() throws Throwable {
        folder.create();
        dataFile = folder.newFile("app-server.json");
        // newFile has already created an empty target, so without REPLACE_EXISTING the copy would
        // throw FileAlreadyExistsException.
        Files.copy(Paths.get("stubs/server/app-server.json"), dataFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        standIn = new AppServerStandIn(dataFile.toPath(), folder.newFolder("oss"));
        // Port 0 lets the operating system pick a free port; getUrl then reports the one actually
        // bound.
        standIn.start("127.0.0.1", 0);
        // The property has to be set before the test builds any activity that issues requests.
        System.setProperty(HttpHelperImpl.BASE_URL_PROPERTY, standIn.getUrl());
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        standIn.stop();
        // Clearing the property keeps a later test that lacks this rule from inheriting the URL of
        // a stopped server.
        System.clearProperty(HttpHelperImpl.BASE_URL_PROPERTY);
        folder.delete();
    }

    public AppServerStandIn standIn() {
        return standIn;
    }

    /**
     * Changes the stand-in's data file; the next request answers from the changed file.
     */
    public void editData(Consumer<JsonObject> edit) throws Exception {
        // The whole file is read as UTF-8 and parsed as a top-level object. The consumer mutates
        // that object in place, and it is then written back compactly, replacing the file.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        Files.write(dataFile.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
    }
}
