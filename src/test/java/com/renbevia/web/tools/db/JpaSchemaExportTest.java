/*
 * Runs JpaSchemaExport for ledpromotion into a temporary file and checks that the DDL creates the
 * Project, Customer and Upload tables.
 */
package com.renbevia.web.tools.db;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JpaSchemaExportTest {

	@Test
	void writesTheCreateTableStatements(@TempDir Path dir) throws Exception {
		// JUnit deletes the temporary directory after the test.
		Path file = dir.resolve("schema.sql");
		JpaSchemaExport.execute("ledpromotion", file.toString());
		String ddl = Files.readString(file);
		assertTrue(ddl.contains("create table Project"));
		assertTrue(ddl.contains("create table Customer"));
		assertTrue(ddl.contains("create table Upload"));
	}

}
