/*
 * Builds the primary DataSource from a properties file whose path comes from the path.database
 * system property, not from the application configuration. Spring then binds any spring.datasource
 * properties onto the built DataSource.
 */
package com.fenrezo.iot_server.db;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Configuration
@Component
public class DataSourceBean {

    private static final Logger log = Logger.getLogger(DataSourceBean.class.getName());

    @ConfigurationProperties(prefix = "spring.datasource")
    @Bean
    @Primary
    public DataSource getDataSource() throws IOException {
        // f.e. -Dpath.database=C:\var\database.properties
        final String dbFilePath = System.getProperty("path.database");
        // Without the system property the bean cannot be created, so startup fails with this
        // message.
        if(dbFilePath == null) {
            throw new IOException("Add -Dpath.database={pathToPropertiesFile}");
        }
        // Try-with-resources closes the stream once the properties are loaded, whether or not
        // loading succeeds.
        try(FileInputStream fileInput = new FileInputStream(dbFilePath)) {
            Properties prop = new Properties();
            prop.load(fileInput);
            return DataSourceBuilder.create()
                    .url(prop.getProperty("db.url") +
                            "?useUnicode=true&useJDBCCompliantTimezoneShift=true&useLegacyDatetimeCode=false&serverTimezone=UTC")
                    .username(prop.getProperty("db.username"))
                    .password(prop.getProperty("db.password"))
                    .build();
        }catch (IOException e) {
            // Both opening and reading failures land here and are rethrown naming the file path.
            throw new IOException("File: " + dbFilePath +"can not be loaded!");
        }

    }

}
