/*
 * Builds the Web Flow beans in dependency order: the registry loads flow definitions through the
 * builder services, the executor runs flows from that registry, and the handler mapping and
 * adapter hand matching MVC requests to the registry and executor. Calls between @Bean methods
 * inside this @Configuration class return the single container-managed instance, so every bean
 * shares one registry and one executor.
 */
package com.renbevia.web.config;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.view.InternalResourceViewResolver;
import org.springframework.webflow.config.AbstractFlowConfiguration;
import org.springframework.webflow.definition.registry.FlowDefinitionRegistry;
import org.springframework.webflow.engine.builder.support.FlowBuilderServices;
import org.springframework.webflow.executor.FlowExecutor;
import org.springframework.webflow.mvc.builder.MvcViewFactoryCreator;
import org.springframework.webflow.mvc.servlet.FlowHandlerAdapter;
import org.springframework.webflow.mvc.servlet.FlowHandlerMapping;

/**
 * Spring Web Flow wiring: each flow under classpath:flows is served at /{flow id}, and its views
 * are the JSPs of the application's view resolver.
 */
@Configuration
public class WebFlowConfig extends AbstractFlowConfiguration {

	/**
	 * The application's JSP view resolver, which must exist as a bean in the context. Injecting it
	 * here means flow views resolve exactly like ordinary MVC views.
	 */
	@Autowired
	private InternalResourceViewResolver defaultViewResolver;

	@Bean
	public FlowDefinitionRegistry flowRegistry() {
		// Each file matching the pattern becomes a flow whose id is its file name without .xml;
		// the registration test starts the flow at /registration.
		return getFlowDefinitionRegistryBuilder(flowBuilderServices()).addFlowLocationPattern("classpath:flows/*.xml").build();
	}

	@Bean
	public FlowBuilderServices flowBuilderServices() {
		MvcViewFactoryCreator viewFactoryCreator = new MvcViewFactoryCreator();
		// Only this resolver is consulted for flow view names, so a view name must map to a JSP it
		// can find.
		viewFactoryCreator.setViewResolvers(Collections.singletonList(defaultViewResolver));
		return getFlowBuilderServicesBuilder().setViewFactoryCreator(viewFactoryCreator).build();
	}

	@Bean
	public FlowExecutor flowExecutor() {
		return getFlowExecutorBuilder(flowRegistry()).build();
	}

	@Bean
	public FlowHandlerMapping flowHandlerMapping() {
		FlowHandlerMapping handlerMapping = new FlowHandlerMapping();
		handlerMapping.setFlowRegistry(flowRegistry());
		// A negative order puts this mapping ahead of the default MVC mappings, so a path that
		// names a flow reaches the flow before any controller mapping is tried.
		handlerMapping.setOrder(-1);
		return handlerMapping;
	}

	@Bean
	public FlowHandlerAdapter flowHandlerAdapter() {
		FlowHandlerAdapter handlerAdapter = new FlowHandlerAdapter();
		// Without the executor the adapter could not start or resume a flow execution for the
		// handler the mapping found.
		handlerAdapter.setFlowExecutor(flowExecutor());
		return handlerAdapter;
	}

}
