/*
 * Command-line tool that builds the create-DDL script for a named JPA persistence unit from its
 * entity metadata, without changing any database. It pretty-prints the script with Hibernate's DDL
 * formatter, logs it at debug level, and writes it to a file when a path is given. main takes the
 * unit name first and an optional output path second, and exits with status 1 on any failure.
 */
package com.renbevia.web.tools.db;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Persistence;

import org.hibernate.engine.jdbc.internal.DDLFormatterImpl;
import org.hibernate.engine.jdbc.internal.Formatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class JpaSchemaExport {

    private static final Logger log = LoggerFactory.getLogger(JpaSchemaExport.class);

    public static void main(String[] args) throws IOException {
        try {
            String dest = null;
            // The path is used only when exactly two arguments are given. With no arguments,
            // args[0] throws, the catch logs it, and the process exits with status 1.
            if (args.length == 2) {
                dest = args[1];
            }
            execute(args[0], dest);
        } catch (Exception ex) {
            log.error("Error exporting " + String.join("", args), ex);
            System.exit(1);
        }
        // Reached only on success, since the catch block exits first.
        System.exit(0);
    }

    public static void execute(String persistenceUnitName, String destinationFileName) throws Exception {

        StringWriter generatedSQL = new StringWriter();

        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("hibernate.hbm2ddl.auto","update");
        // Setting the database action to none keeps the run away from the database. The create
        // script comes from entity metadata and goes into generatedSQL instead.
        properties.put("javax.persistence.schema-generation.database.action", "none");
        properties.put("javax.persistence.schema-generation.scripts.action", "create");
        properties.put("javax.persistence.schema-generation.create-source", "metadata");
        properties.put("hibernate.hbm2ddl.charset_name", "UTF-8");
        properties.put("hibernate.hbm2ddl.delimiter", ";");

        // Hibernate Metadata comes from the jpa model annotation or hibernate.hbm.files
        properties.put("javax.persistence.schema-generation.scripts.create-target", generatedSQL);
        Persistence.generateSchema(persistenceUnitName, properties);

        Formatter fmt = new DDLFormatterImpl();

        log.debug(generatedSQL.toString());
        String prettySQL = fmt.format(generatedSQL.toString());
        log.debug(prettySQL);

        // A null or empty destination skips file output, leaving the SQL only in the debug log.
        if (!StringUtils.isEmpty(destinationFileName)) {
            BufferedWriter wr = null;

            try {
                // FileWriter creates or overwrites the file. The finally block closes it even when
                // the write throws.
                wr = new BufferedWriter(new FileWriter(new File(destinationFileName)));
                wr.write(prettySQL);
            } finally {
                if (wr != null) {
                    wr.close();
                }
            }
        }
    }
}
