package com.melvivik.common.framework.api.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.melvivik.common.framework.shared.exception.CustomException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

/**
 * Core class for GraphQL operation
 */
public class GraphQL {

    /**
     * Method to construct payload from schema and input files and returns a String
     *
     * @param schemaFile
     * @param inputFile
     * @return
     * @throws IOException
     * @throws ParseException
     */
    public static String getPayload(String schemaFile, String inputFile) throws IOException, ParseException {
        // The schema file's text must end with its closing brace followed by one newline, because
        // the next line cuts the last two characters.
        String schema = readTextFile(schemaFile, "schema");
        String input = readTextFile(inputFile, "input");
        // This drops the schema's "}\n" and the input's leading "{" and trailing "\n". For
        // example, {"query":"q"} joined with {"v":1} gives {"query":"q","v":1}. Trailing spaces or
        // blank lines in either file would cut the wrong characters.
        String payload = schema.subSequence(0, schema.length() - 2) + "," + input.subSequence(1, input.length() - 1);
        JSONParser parser = new JSONParser();
        // Parsing checks that the joined text is valid JSON and throws ParseException if it is
        // not. The result is then serialized again without the newlines.
        return parser.parse(payload).toString();
    }

    /**
     * Method to construct payload from schema file and returns a String
     *
     * @param schemaFile
     * @return
     * @throws IOException
     * @throws ParseException
     */
    public static String getPayload(String schemaFile) throws IOException, ParseException {
        String schema = readTextFile(schemaFile, "schema");
        JSONParser parser = new JSONParser();
        return parser.parse(schema).toString();
    }

    /**
     * Method to construct payload from schema and JSONArray input files using index and returns a String
     *
     * @param schemaFile
     * @param inputFile
     * @param index
     * @return
     * @throws IOException
     * @throws ParseException
     */
    public static String getPayload(String schemaFile, String inputFile, int index) throws IOException, ParseException {
        String schema = readTextFile(schemaFile, "schema");
        // This text comes from Gson's toString, so it has no trailing newline, unlike the text
        // from readTextFile.
        String input = readTextFileArray(inputFile, "input", index);
        System.out.println("Input data in the first index" +input);
        // Both braces of the array element are dropped here, so the closing "}" is appended by
        // hand.
        String payload = schema.subSequence(0, schema.length() - 2) + "," + input.subSequence(1, input.length() - 1) + "}";
        System.out.println("payload details are " +payload);
        JSONParser parser = new JSONParser();
        return parser.parse(payload).toString();
    }

    /**
     * Method to read input file which is a JSON array of JSON objects and returns the JSON object in form of a string
     *
     * @param fileName
     * @param type
     * @param index
     * @return
     * @throws JsonIOException
     * @throws JsonSyntaxException
     * @throws IOException
     */
    private static String readTextFileArray(String fileName, String type, int index) throws JsonIOException, JsonSyntaxException, IOException {
        // Array input files can only be of type "input". Any other type throws CustomException.
        if (type.equalsIgnoreCase("input")) {
            Path path = Paths.get(EnvParameters.TEST_ROOT_DIR + File.separator + EnvParameters.GRAPHQL_INPUT_FOLDER + File.separator + fileName + ".json");
            JsonElement root;
            try (FileReader reader = new FileReader(path.toString())) {
                root = new JsonParser().parse(reader);
            }
            JsonArray jsonArray = root.getAsJsonArray();
            // An index outside the array throws IndexOutOfBoundsException. An element that is not
            // a JSON object throws IllegalStateException.
            JsonObject jsonObject = jsonArray.get(index).getAsJsonObject();
            return jsonObject.toString();
        } else {
            throw new CustomException("Invalid file type. Either schema or input types are allowed");
        }
    }

    /**
     * Method to read input file which is a JSON object
     *
     * @param fileName
     * @param type
     * @return
     * @throws IOException
     */
    private static String readTextFile(String fileName, String type) throws IOException {
        BufferedReader br;
        StringBuilder sb = new StringBuilder();
        String line;
        // The type is compared without regard to case and chooses the folder. Anything other than
        // "schema" or "input" throws.
        if (type.equalsIgnoreCase("schema")) {
            br = Files.newBufferedReader(Paths.get(EnvParameters.TEST_ROOT_DIR + File.separator + EnvParameters.GRAPHQL_SCHEMA_FOLDER + File.separator + fileName + ".json"));
        } else if (type.equalsIgnoreCase("input")) {
            br = Files.newBufferedReader(Paths.get(EnvParameters.TEST_ROOT_DIR + File.separator + EnvParameters.GRAPHQL_INPUT_FOLDER + File.separator + fileName + ".json"));
        } else {
            throw new CustomException("Invalid file type. Either schema or input types are allowed");
        }
        try (br) {
            while ((line = br.readLine()) != null) {
                // Every line, including the last, gets a trailing "\n". The subSequence offsets in
                // getPayload depend on this.
                sb.append(line).append("\n");
            }
        }
        return sb.toString();
    }

}
